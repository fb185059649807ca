/*
 * Wraps a TextView's text by hand: each character is measured with the view's Paint, and a newline
 * is inserted whenever the next character would pass the width minus padding. Existing line breaks
 * are kept. setAdaptiveText first sets the raw text so that wrapText can read it, and then
 * replaces it with the wrapped result.
 */
package com.tallevia.airport.mskymf.activity.staffcenter;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class SDAdaptiveTextView extends TextView {

	public SDAdaptiveTextView(Context context) {
		super(context);

	}

	public SDAdaptiveTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SDAdaptiveTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 按控件宽度给view的文本插入换行
	 */
	public final String wrapText(TextView tv) {
		// The width is 0 until layout, so when this runs earlier, each character lands on its own
		// line.
		String oldText = tv.getText().toString();
		Paint paint = tv.getPaint();
		// 得到总体长度
		float fullWidth = tv.getWidth();

		// 每行显示的长度
		float singleWidth = fullWidth - tv.getPaddingLeft()
				- tv.getPaddingRight();
		// Carriage returns are removed so that CRLF text splits on LF alone.
		oldText = oldText.replaceAll("\r", "");
		String[] oldTexts = oldText.split("\n");
		StringBuilder builder = new StringBuilder();
		for (String line : oldTexts) {
			// 原有的换行保留
			if (builder.length() > 0) {
				builder.append("\n");
			}
			if (paint.measureText(line) <= singleWidth) {
				builder.append(line);
				continue;
			}
			// 宽度累计
			float sumWidth = 0f;
			// 当前字符的宽度
			float charWidth = 0f;
			for (int charIndex = 0; charIndex != line.length(); charIndex++) {
				char indexChar = line.charAt(charIndex);
				String indexStr = String.valueOf(indexChar);
				charWidth = paint.measureText(indexStr);

				// 行首字符即使超宽也直接放入，避免死循环
				if (sumWidth + charWidth > singleWidth && sumWidth > 0) {
					builder.append("\n");
					// Stepping back makes the same character be measured again as the first one on
					// the new line; for example, with a width of 100 and characters 40 wide, the
					// third character would reach 120, so it wraps and starts the next line at 40.
					charIndex--;
					sumWidth = 0;
					continue;
				}
				sumWidth += charWidth;
				builder.append(indexChar);
			}
		}
		return builder.toString();
	}

	/**
	 * 给自己附加长文内容
	 * 
	 * @param text
	 *            要显示的文本
	 */
	public void setAdaptiveText(String text) {
		this.setText(text);
		this.setText(wrapText(this));
	}
}
