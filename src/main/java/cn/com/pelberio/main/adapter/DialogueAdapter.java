/*
 * Shows a conversation as rows of doctor and patient messages, each built from one of two layouts.
 * getItemViewType maps every message to one of two view types so recycled views match their
 * layout. getView sorts the backing list in place by time before binding the row at position.
 * Doctor rows also show a name, while patient rows have no name view.
 */
package cn.com.pelberio.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.widget.customview.CustomeCircleImageView;
import cn.com.pelberio.main.entity.AdviceDialogDataBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DialogueAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater layoutInflater;

	private List<AdviceDialogDataBean> adviceDialogContentList;

	public DialogueAdapter(Context context, List<AdviceDialogDataBean> adviceDialogContentList) {
		this.context = context;
		this.adviceDialogContentList = adviceDialogContentList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (adviceDialogContentList != null && !adviceDialogContentList.isEmpty()) ? adviceDialogContentList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (adviceDialogContentList != null && !adviceDialogContentList.isEmpty()) ? adviceDialogContentList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		AdviceDialogDataBean adviceDialogContentBean = adviceDialogContentList.get(position);
		// Any type other than DOCTOR_MSG is treated as a patient message, so the result stays
		// within the range getViewTypeCount allows.
		return adviceDialogContentBean.getType() == DialogueContentType.DOCTOR_MSG ? DialogueContentType.DOCTOR_MSG : DialogueContentType.PATIENT_MSG;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return, here DOCTOR_MSG and
		// PATIENT_MSG.
		return 2;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (adviceDialogContentList != null) {
			// The list is reordered in place on every bind, so the caller's list and getItem
			// follow time order too; the row shown at position is the message at that position
			// after sorting.
			sortStringMethod(adviceDialogContentList);
		}
		AdviceDialogDataBean adviceDialogContentBean = adviceDialogContentList.get(position);
		int messageType = adviceDialogContentBean.getType();

		DialogueContentViewHolder viewHolder = null;
		if (view == null) {
			if (messageType == DialogueContentType.DOCTOR_MSG) {
				view = layoutInflater.inflate(R.layout.adapter_dialogue_doctor, null);
				viewHolder = new DialogueContentViewHolder();
				viewHolder.sendTimeTextView = (TextView) view.findViewById(R.id.sendTimeTextView);
				viewHolder.avatarImageView = (CustomeCircleImageView) view.findViewById(R.id.avatarImageView);
				viewHolder.nameTextView = (TextView) view.findViewById(R.id.nameTextView);
				viewHolder.contentTextView = (TextView) view.findViewById(R.id.contentTextView);
			} else {
				view = layoutInflater.inflate(R.layout.adapter_dialogue_patient, null);
				viewHolder = new DialogueContentViewHolder();
				viewHolder.sendTimeTextView = (TextView) view.findViewById(R.id.sendTimeTextView);
				viewHolder.avatarImageView = (CustomeCircleImageView) view.findViewById(R.id.avatarImageView);
				viewHolder.contentTextView = (TextView) view.findViewById(R.id.contentTextView);
			}
			view.setTag(viewHolder);
		} else {
			viewHolder = (DialogueContentViewHolder) view.getTag();
		}

		// The patient layout's holder leaves nameTextView null, and this check keeps a name from
		// being bound into a view that has none.
		if (messageType == DialogueContentType.DOCTOR_MSG && viewHolder.nameTextView != null) {
			viewHolder.nameTextView.setText(adviceDialogContentBean.getName());
		}

		viewHolder.contentTextView.setText(adviceDialogContentBean.getContent());
		viewHolder.sendTimeTextView.setText(adviceDialogContentBean.getTime());
		return view;

	}
	
	
	
	//按照消息时间，对消息进行升序排序
			public static void sortStringMethod(
					List<AdviceDialogDataBean> messages ) { 

				Collections.sort(messages,new Comparator<AdviceDialogDataBean>(){  
				    @Override  
				    public int compare(AdviceDialogDataBean info1,AdviceDialogDataBean info2){    
				    	    // Times are compared as strings, so the order is chronological only
				    	    // when every time has the same fixed-width format; for example "9:05"
				    	    // sorts after "10:00".
				    	    return info1.getTime().compareTo(info2.getTime());    
				    } 

				}); 
				// After sorting, each message's time and content are printed to standard output.
				System.out.println("/////////////排序之后///////////////");
		        for (int i = 0; i < messages.size(); i++) {
		        	AdviceDialogDataBean  msgData=messages.get(i);
		        	System.out.println("msgData.time="+msgData.getTime()+",msg="+msgData.getContent());
			   }  
			}   
		

	public class DialogueContentViewHolder {

		public TextView nameTextView;

		public TextView contentTextView;

		public TextView sendTimeTextView;

		public CustomeCircleImageView avatarImageView;

	}

	public interface DialogueContentType {

		public static final int DOCTOR_MSG = 0;

		public static final int PATIENT_MSG = 1;
	}

}
