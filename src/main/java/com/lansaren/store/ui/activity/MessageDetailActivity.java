/*
 * Shows one stored message: init reads the msgId extra, looks up the matching Message row in the
 * local ActiveAndroid table, and fills the title, content and icon views that initData found.
 */
package com.lansaren.store.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.lansaren.store.R;
import com.lansaren.store.base.BaseMvcActivity;
import com.lansaren.store.db.Message;

import app.util.ImageLoader;

public class MessageDetailActivity extends BaseMvcActivity
{
    public TextView msgTitleView;
    public TextView contentView;
    public ImageView iconView;

    @Override
    public int getLayoutId()
    {
        return R.layout.message_detail_activity;
    }

    @Override
    public void initData()
    {
        msgTitleView = (TextView) findViewById(R.id.tvMsgTitle);
        contentView = (TextView) findViewById(R.id.tvContent);
        iconView = (ImageView) findViewById(R.id.ivPic);
    }

    @Override
    public void noDoubleClick(View view)
    {

    }

    @Override
    public void init()
    {
        super.init();
        titleView.setText("消息详情");
        String messageId = getIntent().getStringExtra("msgId");
        // executeSingle returns the first row whose msgId matches, or null when none does; in that
        // case the views keep what the layout gave them.
        Message message = new Select().from(Message.class).where("msgId = ?", messageId).executeSingle();
        if (message != null)
        {
            msgTitleView.setText(message.getTitle());
            contentView.setText(message.getContent());
            ImageLoader.loadImage(this, message.getIcon(), iconView);
        }
    }
}
