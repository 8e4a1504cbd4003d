/*
 * Declares the Retrofit endpoints the app calls. Every method except upUserAvatar and downloadFile
 * is a form-encoded POST to app.php: the c and a query values fixed in the path pick the
 * controller and action, and the caller's params map becomes the form body. Each of those returns
 * an Observable of HttpResult<Object>, which HttpManager maps and subscribes. upUserAvatar is the
 * only multipart request, and downloadFile is a streaming GET to a caller-supplied URL.
 */
package com.zalnovio.timecontrol.http;

import com.common.net.entity.HttpResult;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpService {
    //用户登录
    @FormUrlEncoded
    @POST("/app.php?c=UserAccount&a=loginOauth")
    Observable<HttpResult<Object>> userLogin(@FieldMap Map<String, String> params);

    //获取用户消息
    @FormUrlEncoded
    @POST("/app.php?c=User&a=getUserMsg")
    Observable<HttpResult<Object>> getUserMsg(@FieldMap Map<String, String> params);

    //获取图片列表
    @FormUrlEncoded
    @POST("/app.php?c=Media&a=getImgList")
    Observable<HttpResult<Object>> getImgList(@FieldMap Map<String, String> params);

    //获取记录数据
    @FormUrlEncoded
    @POST("/app.php?c=SelfDiscipline&a=getRecord")
    Observable<HttpResult<Object>> getSelfRecord(@FieldMap Map<String, String> params);

    //统计
    @FormUrlEncoded
    @POST("/app.php?c=SelfDiscipline&a=statistics")
    Observable<HttpResult<Object>> statistics(@FieldMap Map<String, String> params);

    //统计
    @FormUrlEncoded
    @POST("/app.php?c=SelfDiscipline&a=statistics2")
    Observable<HttpResult<Object>> statistics2(@FieldMap Map<String, String> params);

    //保存录音数据
    @FormUrlEncoded
    @POST("/app.php?c=SelfDiscipline&a=uploadRecord")
    Observable<HttpResult<Object>> uploadRecord(@FieldMap Map<String, String> params);

    //获取语音列表
    @FormUrlEncoded
    @POST("/app.php?c=Voice&a=getVoiceList")
    Observable<HttpResult<Object>> getVoiceList(@FieldMap Map<String, String> params);

    //获取背屏壁纸
    @FormUrlEncoded
    @POST("/app.php?c=Banner&a=getScreenBg")
    Observable<HttpResult<Object>> getScreenBg(@FieldMap Map<String, String> params);

    /**
     * Calls the add action of the Thing controller; HttpManager.addEvent is the method that calls
     * it.
     */
    @FormUrlEncoded
    @POST("/app.php?c=Thing&a=add")
    Observable<HttpResult<Object>> addEvent(@FieldMap Map<String, String> params);

    /**
     * getNum action of the Thing controller, called by HttpManager.getThingNum.
     */
    @FormUrlEncoded
    @POST("/app.php?c=Thing&a=getNum")
    Observable<HttpResult<Object>> getThingNum(@FieldMap Map<String, String> params);

    /**
     * getList action of the Thing controller, called by HttpManager.getEventList.
     */
    @FormUrlEncoded
    @POST("/app.php?c=Thing&a=getList")
    Observable<HttpResult<Object>> getEventList(@FieldMap Map<String, String> params);

    /**
     * del action of the Thing controller, called by HttpManager.delEvent.
     */
    @FormUrlEncoded
    @POST("/app.php?c=Thing&a=del")
    Observable<HttpResult<Object>> delEvent(@FieldMap Map<String, String> params);

    /**
     * edit action of the Thing controller, called by HttpManager.editEvent.
     */
    @FormUrlEncoded
    @POST("/app.php?c=Thing&a=edit")
    Observable<HttpResult<Object>> editEvent(@FieldMap Map<String, String> params);

    //自律事件列表
    @FormUrlEncoded
    @POST("/app.php?c=SelfDiscipline&a=getSelfDisciplineList")
    Observable<HttpResult<Object>> getSelfDiscipline(@FieldMap Map<String, String> params);

    //添加自律事件
    @FormUrlEncoded
    @POST("/app.php?c=SelfDiscipline&a=add")
    Observable<HttpResult<Object>> addSelf(@FieldMap Map<String, String> params);

    //修改自律事件
    @FormUrlEncoded
    @POST("/app.php?c=SelfDiscipline&a=edit")
    Observable<HttpResult<Object>> editSelf(@FieldMap Map<String, String> params);

    //删除自律事件
    @FormUrlEncoded
    @POST("/app.php?c=SelfDiscipline&a=del")
    Observable<HttpResult<Object>> delSelf(@FieldMap Map<String, String> params);

    //统计自律事件数
    @FormUrlEncoded
    @POST("/app.php?c=SelfDiscipline&a=getNum")
    Observable<HttpResult<Object>> getSelfDisciplineNum(@FieldMap Map<String, String> params);

    //获取文章列表
    @FormUrlEncoded
    @POST("/app.php?c=Article&a=getArticleList")
    Observable<HttpResult<Object>> getArticleList(@FieldMap Map<String, String> params);

    //获取文章详情
    @FormUrlEncoded
    @POST("/app.php?c=Article&a=getArticleMsg")
    Observable<HttpResult<Object>> getArticleMsg(@FieldMap Map<String, String> params);

    /**
     * Posts to the upgrade action of the UserGroup controller, in the same form-encoded shape as
     * the other requests.
     */
    @FormUrlEncoded
    @POST("/app.php?c=UserGroup&a=upgrade")
    Observable<HttpResult<Object>> OrderApplyPay(@FieldMap Map<String, String> params);

    //添加日记
    @FormUrlEncoded
    @POST("/app.php?c=Diary&a=add")
    Observable<HttpResult<Object>> addDiary(@FieldMap Map<String, String> params);

    //删除日记
    @FormUrlEncoded
    @POST("/app.php?c=Diary&a=del")
    Observable<HttpResult<Object>> delDiary(@FieldMap Map<String, String> params);

    //修改日记
    @FormUrlEncoded
    @POST("/app.php?c=Diary&a=edit")
    Observable<HttpResult<Object>> editDiary(@FieldMap Map<String, String> params);

    //获取日记列表
    @FormUrlEncoded
    @POST("/app.php?c=Diary&a=getList")
    Observable<HttpResult<Object>> getDiaryList(@FieldMap Map<String, String> params);

    //修改头像
    @POST("/app.php?c=User&a=editUserAvatar")
    @Multipart
    Observable<HttpResult<Object>> upUserAvatar(@PartMap Map<String, RequestBody> params, @Part("token") String token);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);
}
