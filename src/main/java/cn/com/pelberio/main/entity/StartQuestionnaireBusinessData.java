/*
 * Wraps one list of StartQuestionnaireQuestions, keeping the caller's list reference rather than a
 * copy; it is null until set.
 */
package cn.com.pelberio.main.entity;

import java.util.List;

public class StartQuestionnaireBusinessData {
    private List<StartQuestionnaireQuestions> questions;

    public void setQuestions(List<StartQuestionnaireQuestions> questions) {
        this.questions = questions;
    }

    public List<StartQuestionnaireQuestions> getQuestions() {
        return questions;
    }
}
