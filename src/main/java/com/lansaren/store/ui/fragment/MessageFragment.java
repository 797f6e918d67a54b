/*
 * Message list that merges server messages into a local ActiveAndroid table and shows the whole
 * table, newest first. initData finds the newest stored message by time and passes its msgId to
 * getMessages. It saves each returned item as unread (status 1) in one transaction, then reloads
 * and shows all rows. Tapping a row marks it read (status 2) both in memory and in the table, then
 * opens the detail screen for its msgId.
 */
package com.lansaren.store.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.lansaren.common.base.BaseFragment;
import com.lansaren.store.R;
import com.lansaren.store.StoreApplicaton;
import com.lansaren.store.adapter.MessageAdapter;
import com.lansaren.store.api.resp.MessageListResp;
import com.lansaren.store.db.Message;
import com.lansaren.store.ui.activity.MessageDetailActivity;

import app.api.callback.MessageListCallback;
import app.api.MessageApi;
import app.common2.ToastUtil;

import java.util.List;

/**
 * 消息列表
 *
 */
public class MessageFragment extends BaseFragment {

    public RecyclerView messageList;

    public MessageAdapter messageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.message_fragment;
    }

    @Override
    public void initView(View view) {
        messageList = view.findViewById(R.id.rvMessage);
    }

    @Override
    public void initData() {
        messageAdapter = new MessageAdapter() {
            @Override
            public void onItemClick(int index) {
                Message message = messageAdapter.getItem(index);
                // Only status-1 rows are written, so tapping an already-read row changes nothing.
                // The in-memory change is what the refresh below shows, and the table update keeps
                // it for later reloads.
                if (message.getStatus() == 1) {
                    // 更新数据库中的状态
                    message.setStatus(2);
                    new Update(Message.class).set("status = ?", 2).where("msgId = ?", message.getMsgId()).execute();
                }

                messageAdapter.notifyDataSetChanged();

                Intent intent = new Intent(StoreApplicaton.getContext(), MessageDetailActivity.class);
                intent.putExtra("msgId", message.getMsgId());
                startActivity(intent);
            }
        };

        messageList.setAdapter(messageAdapter);
        messageList.setLayoutManager(new LinearLayoutManager(getContext()));

        MessageApi messagePresenter = new MessageApi();

        // executeSingle returns the first row of the time-descending order, the newest message. On
        // an empty table it returns null, and getMessages receives null.
        Message message = new Select().from(Message.class).orderBy("time desc").executeSingle();

        String minMsgId = null;
        if (message != null) {
            minMsgId = message.getMsgId();
        }

        messagePresenter.getMessages(minMsgId, new MessageListCallback() {
            @Override
            public void onSuccess(List<MessageListResp> list) {
                // A null list leaves the adapter untouched, so nothing is shown, not even rows
                // already stored.
                if (list != null) {
                    try  {
                        // All saves share one transaction. If a save throws,
                        // setTransactionSuccessful is skipped and endTransaction discards the
                        // batch. The finally block still reloads and shows the table before the
                        // exception propagates.
                        ActiveAndroid.beginTransaction();

                        for (MessageListResp resp : list) {
                            Message msg = new Message();
                            msg.setMsgId(resp.getId());
                            msg.setTitle(resp.getTitle());
                            msg.setContent(resp.getContent());
                            msg.setTime(resp.getReleaseData());
                            msg.setIcon(resp.getIcon());
                            // Every row saved from a fetch starts unread.
                            msg.setStatus(1);
                            msg.save();
                        }

                        ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        ActiveAndroid.endTransaction();

                        List<Message> msgs = new Select().from(Message.class).orderBy("time desc").execute();

                        messageAdapter.setData(msgs);
                        messageAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    public void noDoubleClick(View v) {

    }
}
