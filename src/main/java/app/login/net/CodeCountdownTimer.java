/*
 * Counts down a verification-code button. The constructor gives it the waiting colours at once,
 * and each tick shows the whole seconds left and keeps it unclickable. onFinish restores its text,
 * colours and clickability.
 */
package app.login.net;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.tallevia.baiyun.airportairline.R;

public class CodeCountdownTimer extends CountDownTimer {
    // 获取验证码按钮
    public TextView button;
    public Context context;

    /**
     * @param millisInFuture 剩余时间
     * @param countDownInterval 间隔时间
     */
    public CodeCountdownTimer(Context context, TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context = context;
        this.button.setBackgroundColor(this.context.getResources().getColor(R.color.home_text_2));
        this.button.setTextColor(this.context.getResources().getColor(R.color.black));
    }


    @Override
    public void onFinish() {
        // 重新设置初始状态
        this.button.setText("获取验证码");
        this.button.setBackgroundColor(this.context.getResources().getColor(R.color.bg_2));
        this.button.setTextColor(this.context.getResources().getColor(R.color.white));
        // Clickability is only turned off in onTick, so restoring it here is what lets the user
        // request another code.
        this.button.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 计时过程显示
        this.button.setClickable(false);
        // Integer division truncates, so 59,999 ms left shows as "59秒".
        this.button.setText(millisUntilFinished/1000 + "秒");
    }
}
