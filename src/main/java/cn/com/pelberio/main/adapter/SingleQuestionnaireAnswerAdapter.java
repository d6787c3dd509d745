/*
 * Lists the option texts of a single-choice question, one CheckedTextView per string, as the inner
 * list of a questionnaire row. Only the text is bound, and the choice is tracked by the list view
 * holding the adapter, which QuestionnaireAdapter sets to single-choice mode.
 */
package cn.com.pelberio.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import cn.com.pelberio.R;

public class SingleQuestionnaireAnswerAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater layoutInflater;

	private String[] questionAnswers;

	private boolean isOther;

	public SingleQuestionnaireAnswerAdapter(Context context, String[] quesitionAnswers, boolean isOther) {
		this.context = context;
		this.questionAnswers = quesitionAnswers;
		this.isOther = isOther;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null option array gives zero rows, and getItem then returns null instead of indexing.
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
		SingleChoiceAnswerViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new SingleChoiceAnswerViewHolder();
			view = layoutInflater.inflate(R.layout.adapter_questionnaire_answer_single, null);
			viewHolder.singleChoiceCheckedTextView = (CheckedTextView) view.findViewById(R.id.singleChoiceCheckedTextView);
			view.setTag(viewHolder);
		} else {
			viewHolder = (SingleChoiceAnswerViewHolder) view.getTag();
		}
		// Only the text changes when a row is rebound; this adapter never sets the checked state.
		viewHolder.singleChoiceCheckedTextView.setText(questionAnswers[position]);
		return view;
	}

	public class SingleChoiceAnswerViewHolder {

		public CheckedTextView singleChoiceCheckedTextView;

	}
}
