/*
 * Loads the reminder voices from the server and shows them as radio buttons, with a "系统" entry
 * first that stands for the device's default ringtone. getList fetches the voices into list, and
 * initView then builds the buttons, checks the caller's current choice and attaches the change
 * listener. Each change sets url and posts to handler, which either plays the ringtone held in rt
 * or stops it and hands url to the shared media player. The confirm button returns the checked
 * entry's id and title as the activity result, and the back button finishes without a result.
 */
package com.zalnovio.timecontrol.view.ui;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.net.entity.SubjectPost;
import com.common.net.listener.HttpOnNextListener;
import com.common.net.subscribers.ProgressSubscriber;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.base.BaseActivity;
import com.zalnovio.timecontrol.domain.VoiceBean;
import com.zalnovio.timecontrol.http.HttpManager;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;
import com.zalnovio.timecontrol.util.MediaPlayerUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择语音铃声
 */
public class SelectVoiceTypeActivity extends BaseActivity {
    /**
     * These views are filled in by SelectVoiceTypeActivity_ViewBinding before initEventAndData
     * runs.
     */
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_right)
    DrawableCenterTextView txtRight;
    @BindView(R.id.rg)
    RadioGroup rg;
    /**
     * Voice items from the last successful response; the button with id i + 1 shows the item at
     * index i.
     */
    private List<VoiceBean.Item> list = new ArrayList<>();
    /**
     * Empty means the system ringtone; otherwise it is the full address of the voice to play.
     * handler reads it when it handles each message.
     */
    private String url = "";
    @Override
    protected int getLayout() {
        return R.layout.activity_pick_voice;
    }

    @Override
    protected void createPresenter() {

    }

    /**
     * rt is set here, before the list request, so it already exists when a selection can first
     * reach handler.
     */
    @Override
    protected void initEventAndData() {
        txtTitle.setText("选择提醒铃声");
        MediaPlayerUtil.getMediaPlayer().setLoadingDialog(this);
        // The default ringtone of type TYPE_RINGTONE backs the "系统" entry.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            rt = RingtoneManager.getRingtone(getApplicationContext(), uri);
        txtRight.setVisibility(View.VISIBLE);
        getList();
    }

    private void getList() {
        // The map stays empty, so the voice list is requested with no parameters.
        final HashMap<String, Object> map = new HashMap<>();
        SubjectPost<Object> objectSubjectPost = new SubjectPost<>(new ProgressSubscriber<Object>(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                GsonBuilder gb = new GsonBuilder();
                gb.serializeNulls();
                // Clearing first makes a repeated response replace the items instead of adding to
                // them. If parsing throws, list stays empty and initView shows only the system
                // entry.
                list.clear();
                try {
                    // The response object is written back to JSON, keeping null fields, and then
                    // read by Gson into VoiceBean to take its list.
                    final JSONObject json = new JSONObject(gb.create().toJson(o));
                    list.addAll(new Gson().fromJson(json.toString(), VoiceBean.class).list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                initView();

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFail(Object o) {
                // On failure no buttons are added, so nothing can be checked and the confirm
                // button shows its prompt.
                ToastUtil.getInstance().showErrorMsg(o.toString());

            }
        }, mContext, false, false, "登录中..."), map);
        HttpManager.getInstance().getVoiceList(objectSubjectPost);
    }

    /**
     * Builds one button per entry. The system entry gets id 0 and tag "", and the item at index i
     * gets id i + 1 with its own id as tag; two items give ids 0, 1 and 2.
     */
    private void initView() {
        final RadioButton viewCheck = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_rb, null);
        viewCheck.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        // The empty tag marks the system entry; both the change listener and the confirm button
        // test for it.
        viewCheck.setTag("");
        viewCheck.setId(0);
        viewCheck.setText("系统");
        rg.addView(viewCheck);
        for (int i = 0; i < list.size(); i++) {
            final RadioButton voiceCheck = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_rb, null);
            voiceCheck.setTag(list.get(i).id);
            voiceCheck.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            voiceCheck.setId(i + 1);
            voiceCheck.setText(list.get(i).title);
            rg.addView(voiceCheck);
        }
        // The selection is applied before the listener is attached, so the preselected entry does
        // not start playback. A voice id is found by its button's tag; one the list no longer
        // holds checks nothing.
        if (("").equals(getIntent().getExtras().getString("id"))) {
            rg.check(0);
        } else {
            View picked = rg.findViewWithTag(getIntent().getExtras().getString("id"));
            rg.check(picked == null ? -1 : picked.getId());
        }
        // An empty tag clears url, posts to handler so the ringtone plays, and stops the media
        // player. Any other tag is parsed as an integer, and only ids above zero set a voice
        // address and post to handler.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (findViewById(rg.getCheckedRadioButtonId()).getTag().toString().equals("")) {
                  url="";
                    handler.sendEmptyMessage(0);
                    MediaPlayerUtil.getMediaPlayer().stopPlay();
                } else {
                    if (Integer.valueOf(findViewById(rg.getCheckedRadioButtonId()).getTag().toString()) > 0) {
                        RadioButton rb = rg.findViewById(rg.getCheckedRadioButtonId());
                        // button ids start at 1, list indices at 0
                        url="http://media.example/"+list.get(rb.getId() - 1).voice;
                        handler.sendEmptyMessage(0);

                    }
                }
            }
        });
    }
    /**
     * The device's default ringtone. It plays for the system entry, stops when a voice is picked
     * and stops in onDestroy.
     */
    Ringtone rt;
    /**
     * Created with the no-argument constructor during construction, so messages are handled on the
     * activity's thread. Each message acts on url as it stands when handled, not when sent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ("".equals(url)) {
                rt.play();
            } else {
                rt.stop();
                MediaPlayerUtil.getMediaPlayer().player(url);
            }
        }
    };
    /**
     * Both players are stopped so no preview keeps sounding after the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaPlayerUtil.getMediaPlayer().stopPlay();
        if(rt.isPlaying()){
            rt.stop();
        }
    }
    /**
     * Back finishes with no result; txt_right returns the checked entry.
     */
    @OnClick({R.id.txt_right, R.id.txt_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.txt_right:
                // Nothing is checked before the list loads, or when the given voice is gone.
                if (findViewById(rg.getCheckedRadioButtonId()) == null) {
                    ToastUtil.getInstance().showErrorMsg("请选择提醒铃声");
                    return;
                }
                Intent intent = new Intent();
                try {
                    // The tag goes through Integer.valueOf and back to text, so "7" is returned as
                    // "7", while the system entry's "" throws and falls through to the catch,
                    // returning "".
                    intent.putExtra("id", "" + Integer.valueOf(findViewById(rg.getCheckedRadioButtonId()).getTag().toString()));
                } catch (Exception e) {
                    intent.putExtra("id", "");
                }

                // The name is the button's text, so the system entry returns "系统".
                intent.putExtra("name", ((RadioButton) findViewById(rg.getCheckedRadioButtonId())).getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
