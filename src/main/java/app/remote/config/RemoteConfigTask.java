/*
 * Runs one of four network jobs on a worker thread, picked by taskType: reporting device details,
 * fetching and storing remote configuration, reporting which campaign packages are installed, or
 * fetching a list of more apps. Each job builds a JSON payload, passes it through
 * FetchUtils.encrypt and posts it as a multipart form with a token field. Results are written to
 * SharedPreferences through AppPrefs. The config job then calls applyConfig, which may make a
 * second request for message data and finally signals handler. handler passes message 0 to the
 * optional LoadCallback as success and anything else as cancel, on the thread that built the task.
 */
package app.remote.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import fetch.util.FetchUtils;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.common.data.remote.LoadCallback;
import app.common.data.remote.config.AppConfig;
import app.ads.ApiConfig;
import app.ads.AppPrefs;
import app.ads.AppUtils;
import app.ads.NetworkChecker;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigTask implements Runnable {

  /**
   * Any value other than 0 to 3 makes run do nothing, and listener is never called.
   */
  public int taskType;        // 0 device info, 1 load config, 2 installed apps, 3 more apps
  public Context context;

  /**
   * May be null, since the two-argument constructor sets it to null; handler checks it before
   * every call. Only the type 1 path ever reaches handler, so types 0, 2 and 3 never call back.
   */
  public LoadCallback listener;

  /**
   * One client per task with 10-second connect and read timeouts, shared by every request the task
   * makes, including the follow-up request inside applyConfig.
   */
  public OkHttpClient httpClient;
  public AppPrefs prefs;

  /**
   * Both constructors differ only in listener. The handler field initializer runs during
   * construction and creates a Handler on the current thread's Looper, so the task must be built
   * on a thread that has one.
   */
  public RemoteConfigTask(Context context, int type) {
    this.taskType = type;
    this.context = context;
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(10L, TimeUnit.SECONDS);
    builder.readTimeout(10L, TimeUnit.SECONDS);
    httpClient = builder.build();
    listener = null;
    prefs = AppPrefs.getInstance(context);
  }

  public RemoteConfigTask(Context context, int type, LoadCallback listener) {
    this.taskType = type;
    this.context = context;
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(10L, TimeUnit.SECONDS);
    builder.readTimeout(10L, TimeUnit.SECONDS);
    httpClient = builder.build();
    this.listener = listener;
    prefs = AppPrefs.getInstance(context);
  }


  /**
   * execute() blocks, so run belongs on a worker thread; the priority is lowered before any
   * network work starts.
   */
  @Override public void run() {
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    // When offline nothing is sent and no message is posted, so a type 1 caller waiting for
    // onSuccess or onCancel gets neither.
    if (NetworkChecker.getInstance(context).isConnected()) {
      if (taskType == 0) {    // send device info
        try {
          String url = AppConfig.updateUrl;
          // The literal "2" sits in the same argument position in every payload builder here;
          // buildTimePayload stores the same value as sdk_ver.
          String json =
              FetchUtils.buildAdEventJson(prefs.getDeviceId(), context.getPackageName(),
                  "2", prefs.getReferer(), Build.VERSION.RELEASE, AppUtils.getDeviceName(),
                  AppUtils.getConnectedNetworkType(context));
          String result = FetchUtils.encrypt(json);
          MultipartBody.Builder formBuilder = new MultipartBody.Builder();
          formBuilder.setType(MultipartBody.FORM);
          formBuilder.addFormDataPart(AppConfig.paramCtrlKey, result);
          // Division binds tighter than string concatenation, so whole seconds are hashed; for
          // example 12345678 ms becomes "12345" before md5.
          formBuilder.addFormDataPart("token", AppUtils.md5(System.currentTimeMillis() / 1000 + ""));
          MultipartBody formBody = formBuilder.build();
          Request.Builder requestBuilder = new Request.Builder();
          requestBuilder.url(url);
          requestBuilder.method("POST", formBody);
          Request request = requestBuilder.build();
          Response response = httpClient.newCall(request).execute();
          // Only a 2xx response with a non-empty body is parsed.
          if (response.isSuccessful()) {
            String responseData = response.body().string();
            if (responseData != null && !responseData.equals("")) {
              int status = 0;
              try {
                status = FetchUtils.parseStatus(responseData);
                // Status 10 sets the install-success flag; any other status leaves it unchanged,
                // and a parse failure is only logged.
                if (status == 10) {
                  prefs.setInstallSuccess(true);
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          } else {
            // A non-2xx response is closed and turned into an IOException, which the catch below
            // only logs.
            response.close();
            throw new IOException("Unexpected code " + response);
          }
        } catch (IOException e) {
          e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        } catch (JSONException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else if (taskType == 1) {  // sync config
        try {
          String url = AppConfig.homepageUrl;
          // Falls back to "" when nothing is stored, which encodes to an empty string. getBytes
          // uses the platform default charset, and Base64.DEFAULT wraps lines and ends with a
          // newline.
          String storeInfo = prefs.prefs.getString("Key_Inforte", "");
          storeInfo = Base64.encodeToString(storeInfo.getBytes(), Base64.DEFAULT);
          String json =
              FetchUtils.buildInfoJson(prefs.getDeviceId(), context.getPackageName(),
                  "2",
                  storeInfo);
          String result = FetchUtils.encrypt(json);
          MultipartBody.Builder formBuilder = new MultipartBody.Builder();
          formBuilder.setType(MultipartBody.FORM);
          formBuilder.addFormDataPart(AppConfig.paramCtrlKey, result);
          formBuilder.addFormDataPart("token", AppUtils.md5(System.currentTimeMillis() / 1000 + ""));
          MultipartBody formBody = formBuilder.build();
          Request.Builder requestBuilder = new Request.Builder();
          requestBuilder.url(url);
          requestBuilder.method("POST", formBody);
          Request request = requestBuilder.build();
          Response response = httpClient.newCall(request).execute();
          if (response.isSuccessful()) {
            String responseData = response.body().string();
            if (responseData != null && !responseData.equals("")) {
              try {
                JSONObject jsonObject = new JSONObject(responseData);
                String dataCtrl = jsonObject.optString("data");
                // The init time is recorded as soon as a non-empty data field arrives, before
                // decryption. A later decrypt or applyConfig failure therefore still updates the
                // time but ends in message 1.
                if (dataCtrl != null && !dataCtrl.equals("")) {
                  prefs.setLastInitTime(new Date().getTime());
                  String data = FetchUtils.decrypt(dataCtrl);
                  applyConfig(data);
                } else {
                  // Every failure on this path, whether an empty field, an empty body, a parse
                  // error or a network error, posts message 1 and so reaches onCancel.
                  handler.sendEmptyMessage(1);
                }
              } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(1);
              } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(1);
              }
            } else {
              handler.sendEmptyMessage(1);
            }
          } else {
            response.close();
            throw new IOException("Unexpected code " + response);
          }
        } catch (IOException e) {
          handler.sendEmptyMessage(1);
          e.printStackTrace();
        } catch (JSONException e) {
          handler.sendEmptyMessage(1);
          e.printStackTrace();
        } catch (Exception e) {
          handler.sendEmptyMessage(1);
          e.printStackTrace();
        }
      } else if (taskType == 2) {    // report installed campaign apps
        syncInstalledApps();
      } else if (taskType == 3) {    // sync more app list
        try {
          String url = ApiConfig.moreUrl;
          // Unlike the other jobs, this payload carries no device id.
          String result = buildMoreAppsPayload();
          MultipartBody.Builder formBuilder = new MultipartBody.Builder();
          formBuilder.setType(MultipartBody.FORM);
          formBuilder.addFormDataPart(AppConfig.paramCtrlKey, result);
          formBuilder.addFormDataPart("token", AppUtils.md5(System.currentTimeMillis() / 1000 + ""));
          MultipartBody formBody = formBuilder.build();
          Request.Builder requestBuilder = new Request.Builder();
          requestBuilder.url(url);
          requestBuilder.method("POST", formBody);
          Request request = requestBuilder.build();
          Response response = httpClient.newCall(request).execute();
          if (response.isSuccessful()) {
            String responseData = response.body().string();
            if (responseData != null && !responseData.equals("")) {
              // The raw response body is stored unchanged, not decrypted, and replaces any earlier
              // list.
              prefs.setAppsForApp(responseData);
            }
          } else {
            response.close();
            throw new IOException("Unexpected code " + response);
          }
        } catch (IOException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Builds the more-apps payload from the current time in seconds, the package name, an empty
   * more_ver, ApiConfig.signKey and the app's version code. The version code stays 1 if the
   * package lookup fails. Returns null when JSON building or encrypt throws.
   */
  public final String buildMoreAppsPayload() {
    int versionCode = 1;
    try {
      PackageManager manager = context.getPackageManager();
      PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
      versionCode = info.versionCode;
    } catch (Exception e) {
      e.printStackTrace();
    }
    Date date = new Date();
    long seconds = date.getTime() / 1000;
    try {
      String timeText = "" + seconds;
      String pk = context.getPackageName();
      String signKey = ApiConfig.signKey;
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("time", timeText);
      jsonObject.put("pk", pk);
      jsonObject.put("more_ver", "");
      jsonObject.put("sign", signKey);
      jsonObject.put("code", versionCode);
      String content = jsonObject.toString();
      return FetchUtils.encrypt(content);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Reports installed campaign packages and sends the sign stored by the previous round.
   * storeSignResponse saves the sign from the reply, so each round sends back the value from the
   * last one. A first run sends "".
   */
  public final void syncInstalledApps() {
    try {
      String url = AppConfig.smlUrl;
      String sign = prefs.prefs.getString("key_Sign", "");
      List<String> campaignApps = FetchUtils.getCampaignPackages(context);
      List<String> installedApps = new ArrayList<>();
      int flag;
      for (int i = 0; i < campaignApps.size(); i++) {
        flag = 0;
        try {
          // A package counts as installed only when this lookup returns without throwing; any
          // exception marks it absent.
          context.getPackageManager().getApplicationInfo(campaignApps.get(i), 0);
          flag = 1;
        } catch (Exception e) {
        }

        if (flag == 1) {
          installedApps.add(campaignApps.get(i));
        }
      }
      String appStr = "";
      // Commas go only between items: with campaign list a, b, c and only a and c present, appStr
      // is "a,c". With none present it stays "".
      if (installedApps.size() > 0) {
        for (int i = 0; i < installedApps.size(); i++) {
          appStr += installedApps.get(i);
          if (i != installedApps.size() - 1) {
            appStr += ",";
          }
        }
      }
      // An empty list encodes to an empty string; DEFAULT adds line wrapping and a trailing
      // newline to non-empty output.
      appStr = Base64.encodeToString(appStr.getBytes(), Base64.DEFAULT);

      String json =
          FetchUtils.buildSignedListJson(prefs.getDeviceId(), context.getPackageName(),
              "2",
              sign, appStr);
      String result = FetchUtils.encrypt(json);
      MultipartBody.Builder formBuilder = new MultipartBody.Builder();
      formBuilder.setType(MultipartBody.FORM);
      formBuilder.addFormDataPart(AppConfig.paramCtrlKey, result);
      formBuilder.addFormDataPart("token", AppUtils.md5(System.currentTimeMillis() / 1000 + ""));
      MultipartBody formBody = formBuilder.build();
      Request.Builder requestBuilder = new Request.Builder();
      requestBuilder.url(url);
      requestBuilder.method("POST", formBody);
      Request request = requestBuilder.build();
      Response response = httpClient.newCall(request).execute();
      if (response.isSuccessful()) {
        String responseData = response.body().string();
        if (responseData != null && !responseData.equals("")) {
          storeSignResponse(responseData);
        }
      } else {
        response.close();
        throw new IOException("Unexpected code " + response);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes each optional section of the decrypted config into prefs. A missing section leaves
   * earlier values untouched. Inside a present section a missing key still overwrites: optString
   * yields "" and optInt yields 0. Every put commits on its own. It then optionally fetches
   * message data and posts message 0. Only a parse failure of dat itself, thrown before any write,
   * escapes to the caller, which turns it into message 1.
   */
  public final void applyConfig(String dat) throws JSONException {
    JSONObject jsonObject = new JSONObject(dat);
    JSONObject networkObj = jsonObject.optJSONObject("network");
    if (networkObj != null) {
      JSONObject fbObject = networkObj.optJSONObject("fb");
      if (fbObject != null) {
        prefs.prefs.edit().putString("FB_ID_FULL", fbObject.optString("full")).commit();
        prefs.prefs.edit().putString("FB_ID_FULL_VIDEO", fbObject.optString("full_novideo")).commit();
        prefs.prefs.edit().putString("FB_ID_NATIVE", fbObject.optString("native")).commit();
        prefs.prefs.edit().putInt("FB_SHOW", fbObject.optInt("enable")).commit();
        prefs.prefs.edit().putInt("FB_FBWithoutVideoEnable", fbObject.optInt("play_no_vid")).commit();
        prefs.prefs.edit().putString("FB_ID_REWARDED", fbObject.optString("reward")).commit();
        prefs.prefs.edit().putString("FB_ID_NATIVE_exit", fbObject.optString("native_exit")).commit();
        prefs.prefs.edit().putString("FB_FBNativeMessageId", fbObject.optString("native_mgs")).commit();
        prefs.prefs.edit().putString("FB_ID_Banner", fbObject.optString("native_banner")).commit();
      }

      JSONObject ggObject = networkObj.optJSONObject("gg");
      if (ggObject != null) {
        prefs.prefs.edit().putString("GG_ID_FULL", ggObject.optString("full")).commit();
        prefs.prefs.edit().putString("GG_ID_FULL_VIDEO", ggObject.optString("full_novideo")).commit();
        prefs.prefs.edit().putString("GG_ID_Native", ggObject.optString("native")).commit();
        prefs.prefs.edit().putInt("GG_SHOW", ggObject.optInt("enable")).commit();
        prefs.prefs.edit().putInt("GG_GGWithoutVideoEnable", ggObject.optInt("play_no_vid")).commit();
        prefs.prefs.edit().putString("GG_ID_REWARDED", ggObject.optString("reward")).commit();
        prefs.prefs.edit().putString("GG_ID_Native_exit", ggObject.optString("native_exit")).commit();
        prefs.prefs.edit().putString("GG_GGNativeMessageId", ggObject.optString("native_mgs")).commit();
      }

      JSONObject unityObject = networkObj.optJSONObject("unity");
      if (unityObject != null) {
        prefs.prefs.edit().putString("Unity_ID_FULL", unityObject.optString("full")).commit();
        prefs.prefs.edit().putInt("Unity_SHOW", unityObject.optInt("enable")).commit();
      }

      JSONObject vungleObject = networkObj.optJSONObject("vungle");
      if (vungleObject != null) {
        prefs.prefs.edit().putString("Vungle_ID_FULL", vungleObject.optString("app_id")).commit();
        prefs.prefs.edit().putInt("Vungle_SHOW", vungleObject.optInt("enable")).commit();
        prefs.prefs.edit().putString("Save_VungleInstertial", vungleObject.optString("full")).commit();
        prefs.prefs.edit().putString("Save_VungleRewardedVideo", vungleObject.optString("reward")).commit();
        prefs.prefs.edit().putString("Vungle_ID_NATIVE", vungleObject.optString("native")).commit();
      }

      JSONObject ownerObject = networkObj.optJSONObject("inhouse");
      if (ownerObject != null) {
        prefs.prefs.edit().putInt("KEY_OwnerinterstitialEnable", ownerObject.optInt("interstitial")).commit();
        prefs.prefs.edit().putInt("KEY_OwnerHtml5Enable", ownerObject.optInt("html5")).commit();
        prefs.prefs.edit().putInt("KEY_OwnerNativeEnable", ownerObject.optInt("native")).commit();
        prefs.prefs.edit().putInt("KEY_OwnerShowNow", ownerObject.optInt("show_now")).commit();
        prefs.prefs.edit().putInt("KEY_OwnerForceSuggest", ownerObject.optInt("ads_suggestion_app")).commit();
        prefs.prefs.edit().putInt("KEY_MessageCenter", ownerObject.optInt("ads_messages_app")).commit();
      }
    }

    JSONObject amongObj = jsonObject.optJSONObject("among");
    if (amongObj != null) {
      JSONObject dudeObject = amongObj.optJSONObject("dude");
      if (dudeObject != null) {
        SharedPreferences.Editor editor = prefs.prefs.edit();
        // The int is widened and stored as a long, so readers must use getLong for this key; the
        // same holds for Key_InAppEnable.
        editor.putLong("Key_DudeAppEnable", dudeObject.optInt("enable"));
        editor.commit();
        // Slots 0 to 2 of the out type take the fb, gg and owner values in that order.
        prefs.setOutAmongType(0, dudeObject.optInt("fb"));
        prefs.setOutAmongType(1, dudeObject.optInt("gg"));
        prefs.setOutAmongType(2, dudeObject.optInt("owner"));
      }

      JSONObject inObject = amongObj.optJSONObject("in");
      if (inObject != null) {
        SharedPreferences.Editor editor = prefs.prefs.edit();
        editor.putLong("Key_InAppEnable", inObject.optInt("enable"));
        editor.commit();
        // Slots 0 to 4 follow the key order written here; a change on either side must keep slot
        // numbers and keys aligned.
        prefs.setInAmongType(0, inObject.optInt("fb"));
        prefs.setInAmongType(1, inObject.optInt("gg"));
        prefs.setInAmongType(2, inObject.optInt("unity"));
        prefs.setInAmongType(3, inObject.optInt("vungle"));
        prefs.setInAmongType(4, inObject.optInt("owner"));
      }

      JSONObject rewardObject = amongObj.optJSONObject("reward");
      if (rewardObject != null) {
        // The slot order differs from the keys' written order: "fan" fills slot 0 and "gg" fills
        // slot 1.
        prefs.setRewardedAmongType(1, rewardObject.optInt("gg"));
        prefs.setRewardedAmongType(0, rewardObject.optInt("fan"));
        prefs.setRewardedAmongType(2, rewardObject.optInt("unity"));
        prefs.setRewardedAmongType(3, rewardObject.optInt("vungle"));
      }
    }

    JSONObject duraObject = jsonObject.optJSONObject("duration");
    if (duraObject != null) {
      JSONObject inObject = duraObject.optJSONObject("in");
      if (inObject != null) {
        prefs.prefs.edit().putInt("Key_TimeRefresh_a", inObject.optInt("refesh_data")).commit();
        prefs.prefs.edit().putInt("DeltaTimeInApp", inObject.optInt("duration")).commit();
      }

      JSONObject dudeObject = duraObject.optJSONObject("dude");
      if (dudeObject != null) {
        prefs.prefs.edit().putInt("key_TimeFirstShow", dudeObject.optInt("full_delay")).commit();
        // full_duration goes through an AppPrefs setter rather than a direct put, unlike its
        // neighbours.
        prefs.setTimeDurationCallActivity(dudeObject.optInt("full_duration"));
        prefs.prefs.edit().putInt("key_DelayFirtNotifiShow", dudeObject.optInt("notify_delay")).commit();
        prefs.prefs.edit().putInt("key_DurationNotification", dudeObject.optInt("notify_duration")).commit();
      }
    }

    JSONObject infoObject = jsonObject.optJSONObject("info");
    if (infoObject != null) {
      prefs.prefs.edit().putInt("Key_Instore", infoObject.optInt("live")).commit();
      prefs.prefs.edit().putInt("Key_VersionCode", infoObject.optInt("versioncode")).commit();
      prefs.prefs.edit().putInt("update_important", infoObject.optInt("force_update")).commit();
      prefs.prefs.edit().putString("market_go_update", infoObject.optString("nextone")).commit();
    }

    // Reads the value just written by the inhouse section, or by an earlier run if that section
    // was absent. It is -1 when never set, so only a stored 1 triggers the request.
    String enableMessage = prefs.prefs.getInt("KEY_MessageCenter", -1) + "";
    if (enableMessage.equals("1")) {
      try {
        String url = ApiConfig.messageUrl;
        // The message request sends the time payload, with no device id.
        String result = buildTimePayload();
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);
        formBuilder.addFormDataPart(AppConfig.paramCtrlKey, result);
        formBuilder.addFormDataPart("token", AppUtils.md5(System.currentTimeMillis() / 1000 + ""));
        MultipartBody formBody = formBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.method("POST", formBody);
        Request request = requestBuilder.build();
        Response response = httpClient.newCall(request).execute();

        if (response.isSuccessful()) {
          String responseData = response.body().string();

          // The data field is stored as received, not decrypted. A missing or empty field stores
          // "", clearing earlier data. Both branches post message 0.
          JSONObject mObject = new JSONObject(responseData);
          String datBase64 = mObject.optString("data");
          if (datBase64 != null && !datBase64.isEmpty()) {
            SharedPreferences.Editor editor = prefs.prefs.edit();
            editor.putString("Key_MessageCenterData", datBase64);
            editor.commit();
            handler.sendEmptyMessage(0);
          } else {
            SharedPreferences.Editor editor = prefs.prefs.edit();
            editor.putString("Key_MessageCenterData", "");
            editor.commit();
            handler.sendEmptyMessage(0);
          }
        } else {
          response.close();
          throw new IOException("Unexpected code " + response);
        }
      } catch (JSONException e) {
        // Any failure of the message request still posts 0, so it never turns a successful config
        // sync into a cancel.
        e.printStackTrace();
        handler.sendEmptyMessage(0);
      } catch (IOException e) {
        e.printStackTrace();
        handler.sendEmptyMessage(0);
      } catch (Exception e) {
        e.printStackTrace();
        handler.sendEmptyMessage(0);
      }
    } else {
      handler.sendEmptyMessage(0);
    }
  }

  /**
   * Parses the reply to the installed-apps report. key_Sign is overwritten whenever data is
   * non-empty, even with "" when the decrypted object has no sign. Status 4 stores the whole raw
   * response, not the decrypted data, under TOOP_MAX. Status 3 clears it, and any other status
   * leaves it as it was. All errors are only logged.
   */
  public final void storeSignResponse(String responseData) {
    try {
      JSONObject jsonObject = new JSONObject(responseData);
      String dataCtrl = jsonObject.optString("data");
      if (dataCtrl != null && !dataCtrl.equals("")) {
        String data = FetchUtils.decrypt(dataCtrl);
        JSONObject ctrlObject = new JSONObject(data);
        String sign = ctrlObject.optString("sign");
        SharedPreferences.Editor editor = prefs.prefs.edit();
        editor.putString("key_Sign", sign);
        editor.commit();

        int status = ctrlObject.optInt("status");
        if (status == 4) {
          SharedPreferences.Editor toopEditor = prefs.prefs.edit();
          toopEditor.putString("TOOP_MAX", responseData);
          toopEditor.commit();
        } else if (status == 3) {
          SharedPreferences.Editor toopEditor = prefs.prefs.edit();
          toopEditor.putString("TOOP_MAX", "");
          toopEditor.commit();
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs on the Looper of the thread that constructed the task, not on the worker running run.
   * Message 0 marks init done before onSuccess. Message 1 and any other value only call onCancel,
   * leaving the init flag unchanged.
   */
  public Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0:
          prefs.setInitDone(true);
          if (listener != null) {
            listener.onSuccess();
          }
          break;
        case 1:
        default:
          if (listener != null) {
            listener.onCancel();
          }
          break;
      }
    }
  };


  /**
   * Builds the message payload from the current time in seconds, the package name, sdk_ver "2",
   * the default time zone id and the date formatted as dd_MM_yyyy. For example, day 5 of month 3
   * gives "05_03_" followed by the four-digit year. DateFormat.format accepts the Long as
   * milliseconds and uses the default zone and locale. Returns null when building or encrypt
   * throws.
   */
  public final String buildTimePayload() {
    long mgs_time = new Date().getTime();
    try {
      TimeZone timeZone = TimeZone.getDefault();
      String mgs_time_s = "" + mgs_time / 1000;
      String packageName = context.getPackageName();
      String sdkVersion = "2";
      String timeZoneID = timeZone.getID();
      SimpleDateFormat format = new SimpleDateFormat("dd_MM_yyyy");
      String dateStr = format.format(mgs_time);

      JSONObject mgs_body = new JSONObject();
      mgs_body.put("time", mgs_time_s);
      mgs_body.put("pk", packageName);
      mgs_body.put("sdk_ver", sdkVersion);
      mgs_body.put("time_zone", timeZoneID);
      mgs_body.put("date_mgs", dateStr);
      return FetchUtils.encrypt(mgs_body.toString());
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

}
