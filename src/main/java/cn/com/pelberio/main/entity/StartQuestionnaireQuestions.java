package cn.com.pelberio.main.entity;

/**
 * One question of the questionnaire; type 1 is multiple choice, other adds a free-text option.
 */
public class StartQuestionnaireQuestions {
	private int questionId;
	private String content;
	private int type;
	private boolean need;
	private String[] options;
	private boolean other;

	public int getQuestionId() {
		return questionId;
	}

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}

	public boolean getNeed() {
		return need;
	}

	public String[] getOptions() {
		return options;
	}

	public boolean getOther() {
		return other;
	}
}
