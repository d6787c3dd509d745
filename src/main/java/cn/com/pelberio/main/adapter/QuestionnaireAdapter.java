/*
 * Shows each questionnaire question as a row whose body depends on its type: 0 nests a
 * single-choice option list, 1 a multiple-choice one, and 2 a text box. Text typed into a fill-in
 * box is kept in answers, keyed by question position, so it outlives the row view's recycling and
 * comes back when that question is shown again. Each holder records which position its text box
 * belongs to, and the one TextWatcher per inflated view writes only there.
 */
package cn.com.pelberio.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.widget.customview.CustomListView;
import cn.com.pelberio.main.entity.StartQuestionnaireQuestions;

import java.util.List;

public class QuestionnaireAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater layoutInflater;

	private List<StartQuestionnaireQuestions> questionList;

	/**
	 * Fill-in answers by question position; a position never typed into has no entry.
	 */
	private SparseArray<String> answers = new SparseArray<String>();

	public QuestionnaireAdapter(Context context, List<StartQuestionnaireQuestions> quesitionList) {
		this.context = context;
		this.questionList = quesitionList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (questionList != null && !questionList.isEmpty()) ? questionList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (questionList != null && !questionList.isEmpty()) ? questionList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		QuestionnaireViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new QuestionnaireViewHolder();
			view = layoutInflater.inflate(R.layout.adapter_questionnaire, null);
			viewHolder.questionContentTextView = (TextView) view.findViewById(R.id.questionContentTextView);
			viewHolder.questionAnswerListView = (CustomListView) view.findViewById(R.id.questionAnswerListView);
			viewHolder.answerEditText = (EditText) view.findViewById(R.id.answerEditText);
			final QuestionnaireViewHolder holder = viewHolder;
			viewHolder.answerEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// boundPosition is -1 while the row is being rebound and for rows that are not
					// fill-in questions, so those text changes are not stored.
					if (holder.boundPosition >= 0) {
						answers.put(holder.boundPosition, s.toString());
					}
				}
			});
			view.setTag(viewHolder);
		} else {
			viewHolder = (QuestionnaireViewHolder) view.getTag();
		}
		// Numbering starts at 1, so position 0 reads "1." plus its content; a required question
		// gains "*", and types 1 and 2 gain a suffix marking multiple choice or fill-in.
		String questionContent = (position + 1) + "." + questionList.get(position).getContent();
		if (questionList.get(position).getNeed()) {
			questionContent += "*";
		}
		if (questionList.get(position).getType() == 1) {
			questionContent += "(多选)";
		} else if (questionList.get(position).getType() == 2) {
			questionContent += "(填空)";
		}
		viewHolder.questionContentTextView.setText(questionContent);
		// Reset before the setText below: setText fires the watcher, and with -1 the restored text
		// is not saved into the slot of the question this view showed before.
		viewHolder.boundPosition = -1;
		switch (questionList.get(position).getType()) {
		case 0:// 单选
			viewHolder.questionAnswerListView.setVisibility(View.VISIBLE);
			viewHolder.answerEditText.setVisibility(View.GONE);
			SingleQuestionnaireAnswerAdapter singleAnswerAdapter = new SingleQuestionnaireAnswerAdapter(context, questionList.get(position).getOptions(), questionList.get(position).getOther());
			viewHolder.questionAnswerListView.setAdapter(singleAnswerAdapter);
			viewHolder.questionAnswerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			viewHolder.questionAnswerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
				}
			});

			break;
		case 1:// 多选
			viewHolder.questionAnswerListView.setVisibility(View.VISIBLE);
			viewHolder.answerEditText.setVisibility(View.GONE);
			MultiQuestionnaireAnswerAdapter multiAnswerAdapter = new MultiQuestionnaireAnswerAdapter(context, questionList.get(position).getOptions(), questionList.get(position).getOther());
			viewHolder.questionAnswerListView.setAdapter(multiAnswerAdapter);
			viewHolder.questionAnswerListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			viewHolder.questionAnswerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
				}
			});
			break;
		case 2:// 填空
			viewHolder.questionAnswerListView.setVisibility(View.GONE);
			viewHolder.answerEditText.setVisibility(View.VISIBLE);
			// With no saved answer get returns null, which leaves the box empty.
			viewHolder.answerEditText.setText(answers.get(position));
			// Set only after the text is restored, so from here on edits are stored under this
			// question.
			viewHolder.boundPosition = position;
			break;
		// Other type values change neither view's visibility, so the row keeps whatever the
		// recycled view last showed.
		default:
			break;

		}

		return view;
	}

	public class QuestionnaireViewHolder {

		public TextView questionContentTextView;

		public CustomListView questionAnswerListView;

		public EditText answerEditText;

		public int boundPosition = -1;
	}

}
