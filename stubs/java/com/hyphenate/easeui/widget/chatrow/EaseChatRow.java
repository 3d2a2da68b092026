// Stand-in for the EaseUI kit's chat row: a view that builds itself for one message.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {
	protected LayoutInflater inflater;
	protected EMMessage message;
	protected BaseAdapter adapter;

	public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.message = message;
		this.adapter = adapter;
		onInflatView();
		onFindViewById();
		onSetUpView();
	}

	protected abstract void onInflatView();

	protected abstract void onFindViewById();

	protected abstract void onSetUpView();

	protected abstract void onUpdateView();

	protected abstract void onBubbleClick();
}
