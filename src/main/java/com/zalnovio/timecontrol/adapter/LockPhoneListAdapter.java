/*
 * Binds locally stored lock-time rules: each row shows the time span, the weekdays the rule covers
 * and an on/off switch. Toggling the switch writes "1" or "0" into the bound bean and updates it
 * through the application's DAO session at once; the edit and delete icons report through the
 * adapter's child-click listener.
 */
package com.zalnovio.timecontrol.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnovio.timecontrol.R;
import com.zalnovio.timecontrol.app.TimeControlApplication;
import com.zalnovio.timecontrol.domain.LockPhoneTimeBean;
import com.suke.widget.SwitchButton;

import java.util.List;

/**
 * 锁机时间adapter
 */

public class LockPhoneListAdapter extends BaseQuickAdapter<LockPhoneTimeBean, BaseViewHolder> {

    public LockPhoneListAdapter(int layoutResId, @Nullable List<LockPhoneTimeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LockPhoneTimeBean item) {
        helper.setText(R.id.txt_name,item.getStarttime()+" - "+item.getEndtime());
        // Days are appended Monday to Sunday, each only when its flag is exactly "1" and each with
        // a trailing space, so Monday and Friday give "周一 周五 ".
        String days = "";
        if("1".equals(item.getMonday())){
            days+="周一 ";
        }
        if("1".equals(item.getTudesday())){
            days+="周二 ";
        }
        if("1".equals(item.getThreeday())){
            days+="周三 ";
        }
        if("1".equals(item.getFourday())){
            days+="周四 ";
        }
        if("1".equals(item.getFiveday())){
            days+="周五 ";
        }
        if("1".equals(item.getSixday())){
            days+="周六 ";
        }
        if("1".equals(item.getSevenday())){
            days+="周日 ";
        }
        helper.setText(R.id.txt_date,days);

        SwitchButton sb_open = helper.getView(R.id.sb_open);
        // Only "1" counts as open; null or any other value leaves the switch off.
        sb_open.setChecked("1".equals(item.getIsopen()));

        helper.addOnClickListener(R.id.img_edit)
        .addOnClickListener(R.id.img_del);

        sb_open.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked){
                    item.setIsopen("1");
                }else{
                    item.setIsopen("0");
                }
                TimeControlApplication.getmDaoSession().getLockPhoneTimeBeanDao().update(item);
            }
        });

    }


}
