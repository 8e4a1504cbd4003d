/*
 * Screen for writing a new diary entry or for viewing, editing and deleting an existing one. With
 * no intent extras it works in add mode; with extras it reads a RijiBean.Item, fills the form and
 * switches to edit mode. Saving checks the title and content, then posts an add or edit request
 * through HttpManager; deletion asks for confirmation first. Each successful request shows a toast
 * and closes the screen.
 */
package com.zalnovio.timecontrol.view.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.dialog.MyDialog;
import com.common.net.entity.SubjectPost;
import com.common.net.listener.HttpOnNextListener;
import com.common.net.subscribers.ProgressSubscriber;
import com.common.util.ToastUtil;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.base.BaseActivity;
import com.zalnovio.timecontrol.domain.RijiBean;
import com.zalnovio.timecontrol.http.HttpManager;
import com.zalnovio.timecontrol.util.DrawableCenterTextView;

import java.util.HashMap;
import java.util.Map;

public class AddDiaryActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_right)
    DrawableCenterTextView txtRight;
    @BindView(R.id.txt_right2)
    DrawableCenterTextView txtRight2;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.txt_time)
    TextView txtTime;

    /**
     * Null in add mode; otherwise it is the entry passed in, whose diary_id is sent with edit and
     * delete requests.
     */
    private RijiBean.Item bean;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_diary;
    }

    @Override
    protected void initEventAndData() {
        txtTitle.setText("添加日记");
        // The right-hand action starts blank and gets its delete label only in edit mode.
        txtRight.setText("");
        if (getIntent().getExtras() != null) {
            // Any non-null extras bundle switches to edit mode, and the item is read from the bean
            // key.
            bean = (RijiBean.Item) getIntent().getExtras().get("bean");
            txtRight.setText("删除");
            txtTitle.setText("日记详情");
            etTitle.setText(bean.title);
            etContent.setText(bean.content);
            txtTime.setVisibility(View.VISIBLE);
            btnOk.setText("编辑保存");
            txtTime.setText("编辑时间: " + bean.create_time);
        }
    }

    @Override
    protected void createPresenter() {

    }

    /**
     * One handler, bound by Butter Knife, serves the back, save and right-hand action views; it
     * branches on the clicked view's id.
     */
    @OnClick({R.id.txt_back, R.id.btn_ok, R.id.txt_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.btn_ok:
                // The title is checked before the content, so when both are empty only the title
                // message is shown.
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    ToastUtil.getInstance().showErrorMsg("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    ToastUtil.getInstance().showErrorMsg("请输入日记内容");
                    return;
                }
                // add() chooses between edit and add by whether bean is set.
                add();
                break;
            case R.id.txt_right:
                // The blank action in add mode has no entry to delete.
                if (bean == null) {
                    break;
                }
                // Deletion runs only from the confirm button's listener; the cancel listener is
                // empty.
                MyDialog.showMaterialDialog(getSupportFragmentManager(), "删除提示", "确定删除该篇日记吗，删除后不可撤回", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, "确定删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        // The request carries the entry id and the token inherited from
                        // BaseActivity.
                        map.put("diary_id", bean.diary_id);
                        map.put("token", token);
                        // The progress subscriber gets the same flags and label as the add and
                        // edit requests.
                        SubjectPost<Object> post = new SubjectPost(new ProgressSubscriber<>(new HttpOnNextListener<Object>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(Object o) {
                                ToastUtil.getInstance().showSuccessMsg("删除成功");
                                // The screen closes only once the server confirms; on failure it
                                // stays open and the error text is shown as a toast.
                                finish();
                            }

                            @Override
                            public void onFail(Object o) {
                                ToastUtil.getInstance().showErrorMsg(o.toString());
                            }
                        }, mContext, false, false, "登录中..."), map);
                        HttpManager.getInstance().delDiary(post);
                    }
                }).show();
                break;
        }
    }


    /**
     * Builds one form map for both requests; bean decides whether diary_id is added and whether
     * editDiary or addDiary is called.
     */
    private void add() {
        Map<String, Object> map = new HashMap<>();
        map.put("title", etTitle.getText().toString());
        map.put("content", etContent.getText().toString());
        map.put("token", token);
        if (bean != null) {
            map.put("diary_id", bean.diary_id);
            // Edit request: on success the screen closes, and on failure the error text is shown
            // as a toast while the form keeps its input.
            SubjectPost<Object> post = new SubjectPost(new ProgressSubscriber<>(new HttpOnNextListener<Object>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(Object o) {
                    ToastUtil.getInstance().showSuccessMsg("编辑");
                    finish();
                }

                @Override
                public void onFail(Object o) {
                    ToastUtil.getInstance().showErrorMsg(o.toString());
                }
            }, mContext, false, false, "登录中..."), map);
            HttpManager.getInstance().editDiary(post);
        } else {
            // Add request: it has the same callbacks as the edit request; only the success toast
            // and the HttpManager call differ.
            SubjectPost<Object> post = new SubjectPost(new ProgressSubscriber<>(new HttpOnNextListener<Object>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(Object o) {
                    ToastUtil.getInstance().showSuccessMsg("添加成功");
                    finish();
                }

                @Override
                public void onFail(Object o) {
                    ToastUtil.getInstance().showErrorMsg(o.toString());
                }
            }, mContext, false, false, "登录中..."), map);
            HttpManager.getInstance().addDiary(post);
        }

    }
}
