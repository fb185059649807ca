/*
 * Plain data holder for a question and answer entry: id, question, answer, classify, classifyLabel
 * and publishTime. Every field has a setter. Getters exist for question, answer, classifyLabel and
 * publishTime, but not for id or classify.
 */
package app.staff.model;

public class StaffProfile {
    public int id;
    public String question;
    public String classify;
    public String answer;
    public String classifyLabel;
    public String publishTime;

    public String getClassifyLabel() {
        return classifyLabel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getQuestion() {
        return question;
    }

    public void setClassifyLabel(String classifyLabel) {
        this.classifyLabel = classifyLabel;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
