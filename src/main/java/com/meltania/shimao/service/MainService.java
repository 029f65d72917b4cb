package com.meltania.shimao.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.meltania.shimao.Interface.Constant;
import com.meltania.shimao.util.ApiClient;
import com.meltania.shimao.model.Task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint("HandlerLeak")
public class MainService extends Service implements Constant, Runnable {

    private volatile boolean running;
    private Thread worker;

    private static List<Task> taskQueue = new CopyOnWriteArrayList<>();
    private Handler handler = new TaskResultHandler(this);

    public static synchronized void addTask(Task task){
        taskQueue.add(task);
    }

    private String baseUrl = System.getProperty("ecom.url", "http://203.0.113.10:8999/ecom/");

    // Sends the task to the endpoint for its id and posts the result to the handler
    private void executeTask(Task task){
        Message msg = Message.obtain();
        switch (task.getTaskID()){
            case -2147483648:
                msg.obj = ApiClient.request(baseUrl + "calcelPropertyOrderByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case -1073741824:
                msg.obj = ApiClient.request(baseUrl + "getItemOrderDetailByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 1:
                msg.obj = ApiClient.request(baseUrl + "calcelParkingOrderByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 2:
                msg.obj = ApiClient.request(baseUrl + "loginByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 4:
                msg.obj = ApiClient.request(baseUrl + "getVersionInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 6:
                msg.obj = ApiClient.request(baseUrl + "getMerchantListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 8:
                msg.obj = ApiClient.request(baseUrl + "getAccountRoomCountByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 10:
                msg.obj = ApiClient.request(baseUrl + "cancelItemOrderByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 12:
                msg.obj = ApiClient.request(baseUrl + "getItemListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 16:
                msg.obj = ApiClient.request(baseUrl + "varifyInvicationByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 20:
                msg.obj = ApiClient.request(baseUrl + "getItemOrderDetailByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 24:
                msg.obj = ApiClient.request(baseUrl + "addItemOrderInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 32:
                msg.obj = ApiClient.request(baseUrl + "registerByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 40:
                msg.obj = ApiClient.request(baseUrl + "loadAccountInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 48:
                msg.obj = ApiClient.request(baseUrl + "getConsigneeLocationListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 64:
                msg.obj = ApiClient.request(baseUrl + "verifyTelephoneByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 80:
                msg.obj = ApiClient.request(baseUrl + "getRegisterProtocolByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 96:
                msg.obj = ApiClient.request(baseUrl + "addConsigneeLocationByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 128:
                msg.obj = ApiClient.request(baseUrl + "loadAccountRoomByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 160:
                msg.obj = ApiClient.request(baseUrl + "getBankLimitByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 192:
                msg.obj = ApiClient.request(baseUrl + "alterConsigneeLocationByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 256:
                msg.obj = ApiClient.request(baseUrl + "getPropertyFeeListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 320:
                msg.obj = ApiClient.request(baseUrl + "payFailByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 384:
                msg.obj = ApiClient.request(baseUrl + "setDefaultConsigneeLocationByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 512:
                msg.obj = ApiClient.request(baseUrl + "loadAccountRoomByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 640:
                msg.obj = ApiClient.request(baseUrl + "getHousingonReleaseNoticeByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 768:
                msg.obj = ApiClient.request(baseUrl + "getItemOrderListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 1024:
                msg.obj = ApiClient.request(baseUrl + "getParkingFeeListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 1280:
                msg.obj = ApiClient.request(baseUrl + "getNoReadPropertyMessageCountByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 1536:
                msg.obj = ApiClient.request(baseUrl + "getItemOrderListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 2048:
                msg.obj = ApiClient.request(baseUrl + "addPropertyOrderInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 2560:
                msg.obj = ApiClient.request(baseUrl + "getPropertyMessageListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 3072:
                msg.obj = ApiClient.request(baseUrl + "getItemOrderDetailByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 4096:
                msg.obj = ApiClient.request(baseUrl + "addParkingOrderInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 5120:
                msg.obj = ApiClient.request(baseUrl + "getPropertyMessageDetailByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 6144:
                msg.obj = ApiClient.request(baseUrl + "getBuyerVirtualItemByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 8192:
                msg.obj = ApiClient.request(baseUrl + "loadAccountInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 10240:
                msg.obj = ApiClient.request(baseUrl + "getHousingCollectionListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 12288:
                msg.obj = ApiClient.request(baseUrl + "alterOrderStatusCompleteByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 16384:
                msg.obj = ApiClient.request(baseUrl + "alterAccountInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 20480:
                msg.obj = ApiClient.request(baseUrl + "deleteHousingonIdByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 24576:
                msg.obj = ApiClient.request(baseUrl + "addItemOrderSatisfactionByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 32768:
                msg.obj = ApiClient.request(baseUrl + "verifyTelephoneByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 40960:
                msg.obj = ApiClient.request(baseUrl + "getRentHousingonListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 49152:
                msg.obj = ApiClient.request(baseUrl + "addItemInitCommentByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 65536:
                msg.obj = ApiClient.request(baseUrl + "modifyPasswordByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 81920:
                msg.obj = ApiClient.request(baseUrl + "getSaleHousingonListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 98304:
                msg.obj = ApiClient.request(baseUrl + "getAccountItemCommnetInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 131072:
                msg.obj = ApiClient.request(baseUrl + "loadAccountRoomByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 163840:
                msg.obj = ApiClient.request(baseUrl + "addHousingApplyByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 196608:
                msg.obj = ApiClient.request(baseUrl + "addItemAppenCommentByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 262144:
                msg.obj = ApiClient.request(baseUrl + "addRoomByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 327680:
                msg.obj = ApiClient.request(baseUrl + "collectHousingByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 393216:
                msg.obj = ApiClient.request(baseUrl + "getItemCommentListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 524288:
                msg.obj = ApiClient.request(baseUrl + "removeRoomByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 655360:
                msg.obj = ApiClient.request(baseUrl + "getHousingQueryConditionsByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 786432:
                msg.obj = ApiClient.request(baseUrl + "getPayPlatformListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 1048576:
                msg.obj = ApiClient.request(baseUrl + "getPropertyOrderListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 1310720:
                msg.obj = ApiClient.request(baseUrl + "getHousingCountByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 1572864:
                msg.obj = ApiClient.request(baseUrl + "payPropertyFeeByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 2097152:
                msg.obj = ApiClient.request(baseUrl + "getParkingOrderListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 2621440:
                msg.obj = ApiClient.request(baseUrl + "addHousingVerifyTelephoneByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 3145728:
                msg.obj = ApiClient.request(baseUrl + "payParkingFeeByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 4194304:
                msg.obj = ApiClient.request(baseUrl + "calcelPropertyOrderByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 5242880:
                msg.obj = ApiClient.request(baseUrl + "getHousingonImgListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 6291456:
                msg.obj = ApiClient.request(baseUrl + "mergePayItemByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 10485760:
                msg.obj = ApiClient.request(baseUrl + "getFruitdayUrlByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 12582912:
                msg.obj = ApiClient.request(baseUrl + "onlyPayItemByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 16777216:
                msg.obj = ApiClient.request(baseUrl + "calcelParkingOrderByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 25165824:
                msg.obj = ApiClient.request(baseUrl + "getSalesListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 33554432:
                msg.obj = ApiClient.request(baseUrl + "getVersionInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 50331648:
                msg.obj = ApiClient.request(baseUrl + "getSalesInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 67108864:
                msg.obj = ApiClient.request(baseUrl + "getMessageListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 100663296:
                msg.obj = ApiClient.request(baseUrl + "addRoomByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 134217728:
                msg.obj = ApiClient.request(baseUrl + "addMessageByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 201326592:
                msg.obj = ApiClient.request(baseUrl + "alterRoomMarkByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 268435456:
                msg.obj = ApiClient.request(baseUrl + "getHelpInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 402653184:
                msg.obj = ApiClient.request(baseUrl + "getConsigneeLocationListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 536870912:
                msg.obj = ApiClient.request(baseUrl + "getPropertyOrderDetailByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 805306368:
                msg.obj = ApiClient.request(baseUrl + "setDefaultConsigneeLocationByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 1073741824:
                msg.obj = ApiClient.request(baseUrl + "getParkingOrderDetailByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case 1610612736:
                msg.obj = ApiClient.request(baseUrl + "removeConsigneeLocationByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            default:
                break;
        }
        Bundle data = new Bundle();
        data.putSerializable("task", task);
        msg.setData(data);
        handler.sendMessage(msg);
        taskQueue.remove(task);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        running = true;
        worker = new Thread(this);
        worker.start();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public void run() {
        // Runs the oldest queued task every 300 ms while the service is alive
        while (running){
            synchronized (taskQueue){
                if(taskQueue.size() > 0){
                    executeTask(taskQueue.get(0));
                }
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
