/*
 * Checks the Messages tab of MainActivity. Messages fetched for the logged-in user are kept in the
 * local ActiveAndroid Message table and listed newest first with a read mark. Each one opens in
 * MessageDetailActivity. openMessages waits until the list holds the expected rows and its first
 * row is bound, so row can read positions without a null holder.
 */
package com.lansaren.store.messages;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.activeandroid.query.Select;
import com.lansaren.store.StoreTestBase;
import com.lansaren.store.db.Message;
import com.lansaren.store.ui.activity.MainActivity;
import com.lansaren.store.ui.activity.MessageDetailActivity;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import storeserver.Store;

/** The Messages tab: 1008/1 into the local table, newest first, read marks, the detail screen. */
public class MessagesTest extends StoreTestBase {

    static MainActivity openMessages(int rows) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.thirdTab.performClick();
        // The wait covers three things: the fragment, the row count and a bound first holder.
        // findViewHolderForAdapterPosition returns null for rows not yet laid out.
        await(() -> main.messageFragment.isVisible() && main.messageFragment.messageAdapter.getItemCount() == rows
                && main.messageFragment.messageList.findViewHolderForAdapterPosition(0) != null);
        return main;
    }

    static List<String> row(RecyclerView list, int position) {
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void theMessagesAreListedNewestFirstAndOpeningOneMarksItRead() {
        loginAs("13800000001");
        MainActivity main = openMessages(3);
        RecyclerView list = main.messageFragment.messageList;
        List<String> newest = row(list, 0);
        assertEquals(Arrays.asList("签到有礼", "未读", "每日签到送积分，连续签到一周更有惊喜。"), newest.subList(0, 3));
        assertEquals("领券日历上线", row(list, 1).get(0));
        assertEquals("欢迎使用", row(list, 2).get(0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        MessageDetailActivity detail = next(main);
        assertEquals(Arrays.asList("返回", "消息详情", "签到有礼", "每日签到送积分，连续签到一周更有惊喜。"),
                texts(detail.getWindow().getDecorView()));
        // The read mark changes after the detail screen opens, so it is awaited. Only the opened
        // row changes.
        await(() -> row(list, 0).get(1).equals("已读"));
        assertEquals("未读", row(list, 1).get(1));
        // The newest message is the one with msgId 3, and reading it stores status 2.
        Message stored = new Select().from(Message.class).where("msgId = ?", "3").executeSingle();
        assertEquals(2, stored.getStatus());
    }

    @Test
    public void onlyNewerMessagesAreFetchedAndTheStoredOnesStillShow() {
        loginAs("13800000001");
        openMessages(3).messageFragment.messageList.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The app is opened again: one message was published meanwhile.
        server.store().messages.add(JSONObject.parseObject("{\"id\": \"4\", \"title\": \"新店开业\", \"content\": \"附近新开三家店。\"}")
                .fluentPut("releaseData", LocalDateTime.now().plusMinutes(1).format(Store.TIME)));
        RecyclerView list = openMessages(4).messageFragment.messageList;
        assertEquals(Arrays.asList("新店开业", "未读"), row(list, 0).subList(0, 2));
        // The read mark set before is kept from the local table rather than reset by the new
        // fetch.
        assertEquals(Arrays.asList("签到有礼", "已读"), row(list, 1).subList(0, 2));
        assertEquals(4, new Select().from(Message.class).execute().size());

        // Nothing new: the four stored messages still show, none stored twice.
        list = openMessages(4).messageFragment.messageList;
        assertEquals("新店开业", row(list, 0).get(0));
        assertEquals(4, new Select().from(Message.class).execute().size());
    }
}
