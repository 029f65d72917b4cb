package com.meltania.shimao.receive;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.meltania.shimao.R;
import com.meltania.shimao.activity.InBoxInfoActivity;
import com.meltania.shimao.repository.InBoxManager;
import com.meltania.shimao.util.UserPrefs;
import com.meltania.shimao.model.InBoxItem;

import java.util.List;

/**
 * Receives push SDK callbacks. It stores the bind state and ids, saves each pass-through message
 * to the inbox and posts a notification.
 */
public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

    /**
     * A single Bundle is reused for every notification. It is cleared before each use so extras
     * from an earlier message do not carry over.
     */
    Bundle extras = new Bundle();
	
    /**
	 * 调用PushManager.startWork后，sdk将对push
	 * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
	 * id和user id上传到应用server中，再调用server提供的单播推送接口。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		if(errorCode == 0){
			//如果注册成功  将绑定标识设置为true
			UserPrefs.saveBindFlag(context, true);
		}
		// Saved whether or not the bind succeeded. For example userId "u1" and channelId "c9" give
		// "userId=u1&channelId=c9". A failed bind can pass null values, which become the text
		// "null".
		String uuid = "userId="+userId +"&" +"channelId="+channelId;
		UserPrefs.saveUuid(context, uuid);
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		// Parsing, saving and notifying run in this order, so the item is already in the inbox
		// when the notification can open it.
		InBoxItem item = JSON.parseObject(message, InBoxItem.class);
		InBoxManager.getInstance().saveMessage(context, item);
		showNotification(context, item);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {

	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经设置成功;非0表示所有tag的设置均失败。
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示列举tag成功；非0表示失败。
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		// The flag is cleared only on success. After a failed unbind it stays as it was.
		if(errorCode == 0){
			UserPrefs.saveBindFlag(context, false);
		}
	}
	
	private void showNotification(Context context ,InBoxItem item){
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(context,InBoxInfoActivity.class);
		extras.clear();
		extras.putSerializable("item", item);
		intent.putExtras(extras);
		// Request code 0 is used for every message. The action is part of Intent matching, so a
		// distinct message id gives a distinct PendingIntent. With flags 0, a message whose id is
		// already pending reuses the old PendingIntent and its old extras.
		intent.setAction(item.getPropertyMessageId());
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		Notification notification = new Notification.Builder(context).setContentIntent(pendingIntent).setContentTitle(item.getTitle()).setContentText(item.getAdminName()).setSmallIcon(R.drawable.app_icon).build();
		
		
		// These assignments replace any defaults or flags the builder set.
		notification.defaults = Notification.DEFAULT_ALL;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		// The message id must be a decimal int string, otherwise parseInt throws. A repeated id
		// replaces the notification already shown under that id.
		manager.notify(Integer.parseInt(item.getPropertyMessageId()), notification);
		
	}

}
