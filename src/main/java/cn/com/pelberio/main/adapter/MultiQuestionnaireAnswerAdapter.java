/*
 * Lists the option texts of a multiple-choice question, one row per string, as the inner list of a
 * questionnaire row. Rows set only their text, and which options are chosen is left to the list
 * view holding the adapter, which QuestionnaireAdapter puts in multiple-choice mode.
 */
package cn.com.pelberio.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelberio.R;

public class MultiQuestionnaireAnswerAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater layoutInflater;

	private String[] questionAnswers;

	private boolean isOther;

	public MultiQuestionnaireAnswerAdapter(Context context, String[] quesitionAnswers, boolean isOther) {
		this.context = context;
		this.questionAnswers = quesitionAnswers;
		this.isOther = isOther;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null option array gives an empty list.
		return (questionAnswers != null) ? questionAnswers.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return (questionAnswers != null) ? questionAnswers[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View view, ViewGroup parent) {
		MultiChoiceAnswerViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new MultiChoiceAnswerViewHolder();
			// With a null root, the layout's top-level layout_ attributes are not applied when
			// inflating.
			view = layoutInflater.inflate(R.layout.adapter_questionnaire_answer_multi, null);
			viewHolder.answerContentTextView = (TextView) view.findViewById(R.id.answerContentTextView);
			viewHolder.answerChoiceImageView = (ImageView) view.findViewById(R.id.answerChoiceImageView);
			view.setTag(viewHolder);
		} else {
			viewHolder = (MultiChoiceAnswerViewHolder) view.getTag();
		}

		viewHolder.answerContentTextView.setText(questionAnswers[position]);
		return view;
	}

	public class MultiChoiceAnswerViewHolder {

		public TextView answerContentTextView;

		public ImageView answerChoiceImageView;
	}
}
