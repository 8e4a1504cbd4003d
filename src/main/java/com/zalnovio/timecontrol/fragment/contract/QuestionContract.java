/*
 * Defines the two view callbacks for help articles: one receives the whole list, the other a
 * single article.
 */
package com.zalnovio.timecontrol.fragment.contract;

import com.common.mvpbase.BaseView;
import com.zalnovio.timecontrol.domain.QuestionBean;

import java.util.List;

/**
 * 常见问题：文章列表和文章详情
 */
public class QuestionContract {

    public interface QuestionView extends BaseView {
        void showList(List<QuestionBean> beans);

        void showDetail(QuestionBean bean);
    }
}
