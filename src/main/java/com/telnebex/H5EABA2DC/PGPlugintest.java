/*
 * Bridges calls from a web page into native code: each public method taking an IWebview and a
 * JSONArray reads string arguments by position. It then either acts at once (push alias, per-user
 * database, websocket, chat screen, RTC login or meeting) or stores a callback id for later. Later
 * results reach the page through EventBus subscriptions on the main thread, which call
 * JSUtil.execCallback with a stored webview and callback id. Subscription starts only in
 * setUserInfo, and exitLogin and onDestroy unregister it. setNotification, createMet or
 * createMetSync, and closeMet must run before the matching event arrives, because the handlers
 * read the fields those calls fill.
 */
package com.telnebex.H5EABA2DC;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.entitys.FriendInfo;
import com.hyphenate.easeui.entitys.SocketInfo;
import com.dralebex.common.db.DbHelper;
import com.dralebex.common.dialog.BaseDialog;
import com.dralebex.common.utils.SPUtils;
import com.dralebex.common.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.model.HttpParams;
import com.telnebex.H5EABA2DC.chat.ChatActivity;
import com.telnebex.H5EABA2DC.chat.UpdateInfo;
import com.telnebex.H5EABA2DC.chat.WebSocketUtils;
import com.telnebex.H5EABA2DC.jgPush.NotifyInfo;
import com.telnebex.module_retrofit.retrofit.Urls;
import com.telnebex.rtclib.RtcManager;
import com.telnebex.rtclib.RtcParam;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class PGPlugintest extends StandardFeature {

  /**
   * Set by setNotification, connectionWebSocket, updateHeadPic, createMet and createMetSync;
   * whichever of them ran last decides which webview the notification and meeting-created events
   * call back into.
   */
  private   IWebview webview;

  @Override
  public void onStart(Context context, Bundle savedInstanceState, String[] pluginSpaces) {
    super.onStart(context, savedInstanceState, pluginSpaces);
  }


  @Override
  public void onStop() {
    super.onStop();
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }


  /**
   * Only builds a wrapped empty JSON object; nothing is sent to the page for this message type.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NotificationMessage message) {
    JSUtil.wrapJsVar(new JSONObject());
  }

  /**
   * Callback id taken from array[0] by setNotification; it stays empty until that call.
   */
  private String  callbackId = "";

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NotifyInfo notifyInfo) {
    Log.e("TAG","点击通知栏监听"+notifyInfo);
    // Passes the notification's data as the callback result to the page that registered through
    // setNotification.
    JSUtil.execCallback(webview,callbackId,notifyInfo.getData(), JSUtil.OK, false);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SocketInfo info){
    // Only a non-200 socket status reaches the user, as a short toast with the event's message;
    // code 200 is ignored.
    if (info.getCode()!=200){
      Toast.makeText(webview.getContext(),info.getMessage(),Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Expects array = [token, baseUrl, phoneNumber]; a null array returns before anything is
   * registered.
   */
  public void setUserInfo(IWebview webview, JSONArray array) {
    Log.e("TAG","=setUserInfo="+array);
    if (array==null){
      return;
    }
    try {
      // The isRegistered guard lets the page call this again for the same object, since EventBus
      // rejects a second registration of a subscriber.
      if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
      Log.e("TAG","=setUserInfo="+array.toString());
      String token = array.getString(0);
      String baseUrl = array.getString(1);
      String phoneNumber = array.getString(2);
      // With an empty phone number the method stops after registering, so no push alias, stored
      // number or database is set up.
      if (TextUtils.isEmpty(phoneNumber)){
        return;
      }
      // Sequence 1000 matches the one passed to deleteAlias in exitLogin.
      JPushInterface.setAlias(webview.getContext(), 1000, phoneNumber);
      SPUtils.getInstance().put("phone_number",phoneNumber);
      /**
       * 初始化数据库
       */
        DbHelper.getHelper().initDb(String.format("DB_%s.db",phoneNumber));
      // Tells the server at baseUrl that this user logged in, sending the token as a header and
      // the phone number as user_id; the reply is only logged.
      OkHttpUtils.get(baseUrl + "/api/user/pushBirthday")
              .headers("token",token)
              .params("user_id",phoneNumber)
              .execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                  Log.e("TAG",s);
                }
              });
    } catch (Exception e) {
      // A read past the end of the array, such as a call with only two elements, throws a
      // JSONException and lands here, skipping the remaining steps.
      e.printStackTrace();
      Log.e("TAG","setUserInfo="+array.toString());
    }
  }

  public void setNotification(IWebview webview, JSONArray array) {
    Log.e("TAG","setNotification="+array);
    try {
      // Storing the webview here also redirects meeting callbacks to it, since they share the same
      // field.
      this.webview = webview;
      callbackId = array.getString(0);
    } catch (JSONException e) {
      e.printStackTrace();
      Log.e("TAG","setNotification="+array);
    }
  }

  /**
   * Callback id taken from array[0] by setLocation.
   */
  private   String amapCallbackId = "";
  public void setLocation(IWebview webview, JSONArray array) {
    Log.e("TAG","setLocation="+array);
    try {
      amapCallbackId = array.getString(0);
    } catch (JSONException e) {
      e.printStackTrace();
      Log.e("TAG","getString="+array.toString());
    }
  }



  /**
   * Undoes setUserInfo: clears cookies, removes the push alias, stops event delivery and closes
   * the per-user database. An exception is only logged, and any steps after the failing one are
   * skipped.
   */
  public void exitLogin(IWebview webview, JSONArray array)  {
    Log.e("TAG","exitLogin="+array);
    try {

      SPUtils.getInstance().clearCookie(webview.getContext());
      JPushInterface.deleteAlias(webview.getContext(),1000);
      EventBus.getDefault().unregister(this);
      //登出时，断开数据库连接并关闭数据库
      DbHelper.getHelper().onGc();

    }catch (Exception e){
      Log.e("TAG","=exitLogin=:"+e.getMessage());
    }
  }

  public void  connectionWebSocket(IWebview webview, JSONArray array) {
    try {
      Log.e("TAG","=connectionWebSocket="+array);
      if (array==null){
        return;
      }
      // Expects array = [url, userId]; the webview's context is handed to the shared
      // WebSocketUtils instance.
      String url = array.getString(0);
      String userId = array.getString(1);
      this.webview = webview;
      WebSocketUtils.getInstance().init(webview.getContext(),url,userId);
    } catch (JSONException e) {
      e.printStackTrace();
      Toast.makeText(webview.getContext(),"数据传递异常",Toast.LENGTH_SHORT).show();
      Log.e("TAG","=exitLogin=:"+e.getMessage());
    }
  }

  public void onJoinChat(IWebview webview, JSONArray array) {
    try {
      Log.e("TAG","=onJoinChat="+array);
      if (array==null){
        return;
      }
      // array[1] holds the friend as a JSON string parsed into FriendInfo; array[0] is not read
      // here.
      String data = array.getString(1);
      FriendInfo friendInfo = JSON.parseObject(data, FriendInfo.class);
      /**
       * 接收到的朋友Id和当前登录用户Id一致的话，提示不能给自己发送消息
       */
      if (friendInfo.getId().equals(WebSocketUtils.getInstance().getId())){
        ToastUtils.longToast(webview.getContext(),"不能给自己发送消息");
        return;
      }
      Intent intent = new Intent(webview.getActivity(), ChatActivity.class);
      // ChatActivity receives the parsed friend as the extra named friendInfo.
      intent.putExtra("friendInfo",friendInfo);
      webview.getActivity().startActivity(intent);
    } catch (JSONException e) {
      e.printStackTrace();
      Log.e("TAG","=onJoinChat=:"+e.getMessage());
    }
  }

  /**
   * Progress dialog created on the first upload and reused for later ones.
   */
  protected BaseDialog dialog;
  public void updateHeadPic(IWebview webview, JSONArray array) {
    try {
      Log.e("TAG", "======updateHeadPic=======" + array.toString());
      this.webview = webview;
      // Expects array = [callbackId, filePath]; on success the uploaded picture's URL is returned
      // to that callback.
      String callBackId = array.getString(0);
      if (dialog == null) {
        dialog = new BaseDialog(webview.getContext());
      }
      String filePath = array.getString(1);
      // Every "file:" substring is removed so the path opens as a plain file, e.g.
      // "file:/sdcard/a.png" becomes "/sdcard/a.png".
      File file = new File(filePath.replace("file:",""));
      Log.i("TAG",file.toString());
      if (!file.exists()) {
        ToastUtils.shortToast(webview.getContext(),"不能识别该图片");
        return;
      }
      HttpParams.FileWrapper fileWrapper = new HttpParams.FileWrapper(file, file.getName(),
              HttpParams.MEDIA_TYPE_STREAM);

      HttpParams params = new HttpParams();
      params.put("file", fileWrapper);
      params.put("length", 0);
      // The dialog is dismissed in both onSuccess and onError, so every finished request closes
      // it.
      dialog.show("上传中，请稍后");
      OkHttpUtils.post(Urls.host("http://203.0.113.1:8888/") + "admin/ajax/upload")

              .tag(this)
              .params(params).execute(new StringCallback() {

        @Override
        public void onSuccess(String s, Call call, Response response) {
          dialog.dismiss();
          try {
            UpdateInfo updateInfo = JSON.parseObject(s, UpdateInfo.class);
            // Code 1 means success: data is re-serialized and parsed as DataBean to read its url.
            // Any other code shows the server's message, and a parse failure shows a generic
            // error.
            if (updateInfo.getCode() == 1) {
              UpdateInfo.DataBean data = JSON.parseObject(JSON.toJSONString(updateInfo.getData()), UpdateInfo.DataBean.class);
              JSUtil.execCallback(webview, callBackId, data.getUrl(), JSUtil.OK, false);
            } else {
              ToastUtils.longToast(webview.getContext(), updateInfo.getMsg());
            }
          } catch (Exception e) {
            ToastUtils.longToast(webview.getContext(), "解析出错");
          }
        }

        @Override
        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
          super.upProgress(currentSize, totalSize, progress, networkSpeed);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
          super.onError(call, response, e);
          ToastUtils.longToast(webview.getContext(),"上传错误");
          dialog.dismiss();
        }
      });

    } catch (Exception e) {
      // A missing argument, such as no file path, ends up here with a short toast.
      ToastUtils.shortToast(webview.getContext(),"数据异常");
    }

  }


  /**
   * Stops event delivery, closes the websocket and clears cookies; an exception is only logged and
   * skips the steps after it.
   */
  public void onDestroy(IWebview webview) {
    Log.e("TAG","onDestroy");
    try {
      EventBus.getDefault().unregister(this);
      WebSocketUtils.getInstance().onDestroy();
      SPUtils.getInstance().clearCookie(webview.getContext());
    }catch (Exception e){
      Log.e("TAG","onDestroy:"+e.getMessage());
    }
  }






  /**
   ******************************************RTC业务分割线********************************************
   */

  public void loginRtc(IWebview webview, JSONArray array)  {
    try {
      // array[0] is a JSON string with a userId field; for example {"userId":"u1"} logs in to RTC
      // as u1.
      String login = array.getString(0);
      JSONObject jsonObject = new JSONObject(login);

      String userId = jsonObject.getString("userId");
      RtcManager.loginRtc(userId);
    }catch (JSONException e){
      e.printStackTrace();
      ToastUtils.shortToast(webview.getContext(),"数据异常");
    }

    JSUtil.wrapJsVar(new JSONObject());
  }



  /**
   * Storage, camera and microphone permissions required before joining or creating a meeting; they
   * are requested with code 100.
   */
  String[] permissions = {
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.CAMERA,
          Manifest.permission.RECORD_AUDIO
  };

  /**
   * Fine and coarse location permissions.
   */
  String [] permissionsLocation = {
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION
  };


  public void joinMet(final IWebview webview, JSONArray array)  {


    // If any of the four permissions is missing, a consent dialog is shown and the method returns
    // without joining. Only the positive button requests the permissions, so the page must call
    // joinMet again once they are granted.
    if (!EasyPermissions.hasPermissions(webview.getActivity(), permissions)) {
      android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(webview.getActivity());
      builder.setTitle("会议权限申请");
      builder
              .setMessage("使用会议功能，需要使用内存缓冲数据和摄像头,麦克风输入设备数据传输，请确定授权！")
              .setNegativeButton("不同意", new DialogInterface.OnClickListener() {//添加取消
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
              })
              .setPositiveButton("同意", new DialogInterface.OnClickListener() {//添加确定
                @SuppressLint("RestrictedApi")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // 申请权限
                  PermissionHelper.newInstance(webview.getActivity()).directRequestPermissions(100, permissions);

                }
              }).show();
      return;
    }
    try {
      // array[0] is a JSON string carrying meetingId, meetingName and createrId.
      String meeting = array.getString(0);
      JSONObject jsonObject = new JSONObject(meeting);
      String meetingId = jsonObject.getString("meetingId");
      String meetingName = jsonObject.getString("meetingName");
      String createrId = jsonObject.getString("createrId");
      RtcManager.joinMetting(webview.getActivity(),meetingId,meetingName,createrId);
    } catch (JSONException e) {
      e.printStackTrace();
      ToastUtils.shortToast(webview.getContext(),"数据异常");
    }
    JSUtil.wrapJsVar(new JSONObject());
  }

  public void createMet(IWebview webview, JSONArray array)  {
    // Unlike joinMet, this requests permissions directly with the rationale text and returns
    // without creating the meeting.
    if (!EasyPermissions.hasPermissions(webview.getActivity(), permissions)) {
      EasyPermissions.requestPermissions(webview.getActivity(), "使用会议功能，需要使用内存缓冲数据和摄像头,麦克风输入设备数据传输，请确定授权", 100, permissions);
      return;
    }
    try {

      // Expects array = [callbackId, meeting JSON with meetingName and userId]. The new meeting's
      // id arrives later as an RtcParam event of type 0, which answers metCallbackId.
      metCallbackId = array.getString(0);
      this.webview = webview;
      String meeting = array.getString(1);
      JSONObject jsonObject = new JSONObject(meeting);
      String metgingName = jsonObject.getString("meetingName");
      String hostId = jsonObject.getString("userId");
      RtcManager.createMetting(metgingName,hostId);
    } catch (JSONException e) {
      e.printStackTrace();
      ToastUtils.shortToast(webview.getContext(),"数据异常");
    }
  }

  /**
   * Callback id and webview set by closeMet and answered when an RtcParam event of type 1 arrives.
   */
  private String mCloseCallbackId;

  /**
   * Shared by createMet and createMetSync; a later call overwrites an id that an earlier call is
   * still waiting on.
   */
  private String metCallbackId = "";

  private IWebview mCloseWebView;

  /**
   * 关闭会议
   */
  public void closeMet(IWebview webview,JSONArray array){
    try {
      // Only records where to report the close; the meeting itself is not ended here.
      mCloseCallbackId = array.getString(0);
      this.mCloseWebView = webview;
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void createMetSync(final IWebview webview, JSONArray array) {
    try {
     this.webview = webview;
      metCallbackId = array.getString(0);
      String meeting = array.getString(1);
      JSONObject jsonObject = new JSONObject(meeting);
      String metgingName = jsonObject.getString("meetingName");
      String hostId = jsonObject.getString("userId");
      // The result comes back through a listener rather than an event. onCreate sends the
      // listener's JSON as text, and onError sends an error callback with the message. Both read
      // metCallbackId when they run, not when the listener was created.
      RtcManager.createMettingSync(metgingName, hostId, new RtcManager.onCreateMettingLisenter() {
        @Override
        public void onCreate(JSONObject jsonObject) {

          Log.e("json","====="+jsonObject);
          JSUtil.execCallback(webview,metCallbackId,jsonObject.toString(), JSUtil.OK, false);
        }

        @Override
        public void onError(String errMsg) {
          JSUtil.execCallback(webview,metCallbackId,"创建失败！原因"+":"+errMsg, JSUtil.ERROR, false);
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
      ToastUtils.shortToast(webview.getContext(),"数据异常");
    }
  }

  public void loginOut(IWebview webview, JSONArray array) {
    RtcManager.loginOut();
    JSUtil.wrapJsVar(new JSONObject());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RtcParam rtcParam){

    // Type 0 reports a created meeting, and the page receives the meetingId as plain text on
    // metCallbackId.
    if (rtcParam.type==0){
      JSONObject json = new JSONObject();
      try {
        json.put("meetingId",rtcParam.meetingId);
        JSUtil.execCallback(webview,metCallbackId,rtcParam.meetingId+"", JSUtil.OK, false);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // Type 1 reports a closed meeting as JSON on the closeMet callback, e.g.
    // {"event":"close","meetingId":"42"}; any other type is ignored.
    if (rtcParam.type==1){

      JSONObject json = new JSONObject();
      try {
        json.put("event","close");
        json.put("meetingId",rtcParam.meetingId);
        JSUtil.execCallback(mCloseWebView,mCloseCallbackId,json.toString(), JSUtil.OK, false);
      } catch (JSONException e) {
        e.printStackTrace();
      }

    }

  }

}
