/*
 * Runs network requests on one background thread. Callers queue Task objects through the static
 * addTask. The worker loop polls the shared queue every 300 ms and takes its head. executeTask
 * maps the task id to a server endpoint, calls ApiClient.request and posts the response with the
 * task to a TaskResultHandler. The handler is created while the service is constructed, so results
 * are handled on that thread's looper rather than on the worker. The queue is static, so tasks can
 * be added before any service exists and wait until onCreate starts the worker; onDestroy only
 * clears the running flag, which the loop checks between tasks.
 */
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

/**
 * Lint's HandlerLeak check is suppressed for the handler field; the class implements Runnable so
 * that the service object itself is the body of the worker thread started in onCreate.
 */
@SuppressLint("HandlerLeak")
public class MainService extends Service implements Constant, Runnable {

    /**
     * Written by onCreate and onDestroy and read by the worker loop; volatile makes the false set
     * in onDestroy visible to the loop without any lock.
     */
    private volatile boolean running;
    /**
     * The single thread that runs queued tasks; a new one is created and started on each onCreate.
     */
    private Thread worker;

    /**
     * Static, so one queue is shared by every instance and accepts tasks while no service is
     * running. CopyOnWriteArrayList copies its backing array on each add and remove and lets size
     * and get be read without extra locking; the element at index 0 is always the next one run
     * executes.
     */
    private static List<Task> taskQueue = new CopyOnWriteArrayList<>();
    /**
     * Created during construction, so the handler binds to the looper of the thread that
     * constructs the service, and its handleMessage runs there, not on the worker.
     */
    private Handler handler = new TaskResultHandler(this);

    /**
     * Appends to the tail, so tasks run in the order they were added.
     */
    public static synchronized void addTask(Task task){
        taskQueue.add(task);
    }

    /**
     * Read from the system property ecom.url when the instance is created, falling back to a
     * built-in default; each endpoint name is appended directly, so the value must end with a
     * slash.
     */
    private String baseUrl = System.getProperty("ecom.url", "http://203.0.113.10:8999/ecom/");

    // Sends the task to the endpoint for its id and posts the result to the handler
    private void executeTask(Task task){
        // Taken from Android's shared message pool rather than allocated; after handleMessage
        // returns, the looper recycles it back into the pool.
        Message msg = Message.obtain();
        // ApiClient.request runs synchronously on the worker thread while run still holds the
        // queue's monitor. Several ids share one endpoint; because the id goes back to the
        // activity's onResult, separate ids let a screen tell apart responses from the same
        // endpoint.
        switch (task.getTaskID()){
            // POST_BILL_PAY_PP_DETAIL_CANCEL and POST_DELETE_PP_BILL_ITEM both call
            // calcelPropertyOrderByIsi, just as POST_BILL_PAY_PK_DETAIL_CANCEL and
            // POST_DELETE_PK_BILL_ITEM both call calcelParkingOrderByIsi.
            case Task.POST_BILL_PAY_PP_DETAIL_CANCEL:
                msg.obj = ApiClient.request(baseUrl + "calcelPropertyOrderByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            // getItemOrderDetailByIsi also serves POST_LOAD_ORDER_CM and POST_LOAD_ORDER_DETAIL,
            // so these three differ only in the id handed back with the result.
            case Task.POST_LOAD_ORDER_DETAIL_INDETAIL:
                msg.obj = ApiClient.request(baseUrl + "getItemOrderDetailByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_BILL_PAY_PK_DETAIL_CANCEL:
                msg.obj = ApiClient.request(baseUrl + "calcelParkingOrderByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_LOGIN:
                msg.obj = ApiClient.request(baseUrl + "loginByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            // getVersionInfoByIsi is also used by POST_SETTING_VERSION.
            case Task.POST_CHECKVERSION:
                msg.obj = ApiClient.request(baseUrl + "getVersionInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_MERCHANTLIST:
                msg.obj = ApiClient.request(baseUrl + "getMerchantListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_ROOMCOUNT:
                msg.obj = ApiClient.request(baseUrl + "getAccountRoomCountByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_CANCEL_ORDER:
                msg.obj = ApiClient.request(baseUrl + "cancelItemOrderByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_HEALTH:
                msg.obj = ApiClient.request(baseUrl + "getItemListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_INVITECODE:
                msg.obj = ApiClient.request(baseUrl + "varifyInvicationByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_LOAD_ORDER_CM:
                msg.obj = ApiClient.request(baseUrl + "getItemOrderDetailByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_SUBMIT_ORDER:
                msg.obj = ApiClient.request(baseUrl + "addItemOrderInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_REGISTER:
                msg.obj = ApiClient.request(baseUrl + "registerByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            // loadAccountInfoByIsi is shared with POST_LOADDATUM.
            case Task.POST_LOADDATUM_USERINFO:
                msg.obj = ApiClient.request(baseUrl + "loadAccountInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            // getConsigneeLocationListByIsi is also reached through POST_LOAD_CONSIGNEE_EDIT, and
            // setDefaultConsigneeLocationByIsi likewise serves both POST_DEFAULT_RESRT and
            // POST_DEFAULT_RESRT_EDIT.
            case Task.POST_LOAD_CONSIGNEE:
                msg.obj = ApiClient.request(baseUrl + "getConsigneeLocationListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_VF_CODE:
                msg.obj = ApiClient.request(baseUrl + "verifyTelephoneByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_LOADPROTOCOL:
                msg.obj = ApiClient.request(baseUrl + "getRegisterProtocolByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_SUBMIT_RESRT:
                msg.obj = ApiClient.request(baseUrl + "addConsigneeLocationByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            // loadAccountRoomByIsi is also called for POST_PK_HOUSE and POST_PM_LOADDATUM.
            case Task.POST_HOUSE:
                msg.obj = ApiClient.request(baseUrl + "loadAccountRoomByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_LOADLIMIT:
                msg.obj = ApiClient.request(baseUrl + "getBankLimitByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_UPDATA_RESRT:
                msg.obj = ApiClient.request(baseUrl + "alterConsigneeLocationByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_PPBILL:
                msg.obj = ApiClient.request(baseUrl + "getPropertyFeeListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_PAYERROR:
                msg.obj = ApiClient.request(baseUrl + "payFailByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_DEFAULT_RESRT:
                msg.obj = ApiClient.request(baseUrl + "setDefaultConsigneeLocationByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_PK_HOUSE:
                msg.obj = ApiClient.request(baseUrl + "loadAccountRoomByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_LOAD_SEND_HOUSSE:
                msg.obj = ApiClient.request(baseUrl + "getHousingonReleaseNoticeByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            // getItemOrderListByIsi also backs POST_LOAD_OL_BILL; any difference between the two
            // results must come from the task parameters.
            case Task.POST_LOAD_FC_BILL:
                msg.obj = ApiClient.request(baseUrl + "getItemOrderListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_PKBILL:
                msg.obj = ApiClient.request(baseUrl + "getParkingFeeListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_MESSAGE_COUNT:
                msg.obj = ApiClient.request(baseUrl + "getNoReadPropertyMessageCountByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_LOAD_OL_BILL:
                msg.obj = ApiClient.request(baseUrl + "getItemOrderListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_CREATE_PPBILL:
                msg.obj = ApiClient.request(baseUrl + "addPropertyOrderInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_MESSAGE_LIST:
                msg.obj = ApiClient.request(baseUrl + "getPropertyMessageListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_LOAD_ORDER_DETAIL:
                msg.obj = ApiClient.request(baseUrl + "getItemOrderDetailByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_CREATE_PKBILL:
                msg.obj = ApiClient.request(baseUrl + "addParkingOrderInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_MESSAGE_DETAIL:
                msg.obj = ApiClient.request(baseUrl + "getPropertyMessageDetailByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_VIRTUAL:
                msg.obj = ApiClient.request(baseUrl + "getBuyerVirtualItemByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_LOADDATUM:
                msg.obj = ApiClient.request(baseUrl + "loadAccountInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_COLLECT_LIST:
                msg.obj = ApiClient.request(baseUrl + "getHousingCollectionListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_RECEIVE:
                msg.obj = ApiClient.request(baseUrl + "alterOrderStatusCompleteByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_SAVE_DATUM:
                msg.obj = ApiClient.request(baseUrl + "alterAccountInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_CANCEL_COLLECT:
                msg.obj = ApiClient.request(baseUrl + "deleteHousingonIdByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_ORDER_COMMENT:
                msg.obj = ApiClient.request(baseUrl + "addItemOrderSatisfactionByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_USER_CODE:
                msg.obj = ApiClient.request(baseUrl + "verifyTelephoneByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_RENT_HOUDINGON:
                msg.obj = ApiClient.request(baseUrl + "getRentHousingonListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_SUBMIT_INIT:
                msg.obj = ApiClient.request(baseUrl + "addItemInitCommentByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_UPDATA_PASSWORD:
                msg.obj = ApiClient.request(baseUrl + "modifyPasswordByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_SALE_HOUDINGON:
                msg.obj = ApiClient.request(baseUrl + "getSaleHousingonListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_LOAD_COMMENT:
                msg.obj = ApiClient.request(baseUrl + "getAccountItemCommnetInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_PM_LOADDATUM:
                msg.obj = ApiClient.request(baseUrl + "loadAccountRoomByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_SUBMIT_HOUSE:
                msg.obj = ApiClient.request(baseUrl + "addHousingApplyByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_SUBMIT_INIT_AGEN:
                msg.obj = ApiClient.request(baseUrl + "addItemAppenCommentByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            // addRoomByIsi is shared with POST_ADDROOM_COUNT.
            case Task.POST_ADDROOM:
                msg.obj = ApiClient.request(baseUrl + "addRoomByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_COLLECT_HOUSE:
                msg.obj = ApiClient.request(baseUrl + "collectHousingByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_LOAD_COMMENT_LIST:
                msg.obj = ApiClient.request(baseUrl + "getItemCommentListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_REMOVEROOM:
                msg.obj = ApiClient.request(baseUrl + "removeRoomByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_GET_CONDITIONS:
                msg.obj = ApiClient.request(baseUrl + "getHousingQueryConditionsByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_PAYPLAT:
                msg.obj = ApiClient.request(baseUrl + "getPayPlatformListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            // Pairs with POST_BILL_PAY_PP_DETAIL, which calls getPropertyOrderDetailByIsi;
            // POST_BILL_PAY_PK and POST_BILL_PAY_PK_DETAIL follow the same list-then-detail
            // pattern with the parking endpoints.
            case Task.POST_BILL_PAY_PP:
                msg.obj = ApiClient.request(baseUrl + "getPropertyOrderListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_GET_COUNT:
                msg.obj = ApiClient.request(baseUrl + "getHousingCountByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_PAY_PP:
                msg.obj = ApiClient.request(baseUrl + "payPropertyFeeByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_BILL_PAY_PK:
                msg.obj = ApiClient.request(baseUrl + "getParkingOrderListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_GET_CODE:
                msg.obj = ApiClient.request(baseUrl + "addHousingVerifyTelephoneByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_PAY_PK:
                msg.obj = ApiClient.request(baseUrl + "payParkingFeeByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_DELETE_PP_BILL_ITEM:
                msg.obj = ApiClient.request(baseUrl + "calcelPropertyOrderByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_GET_PICTURE:
                msg.obj = ApiClient.request(baseUrl + "getHousingonImgListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_PAY_MERGE:
                msg.obj = ApiClient.request(baseUrl + "mergePayItemByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_GET_TTGY:
                msg.obj = ApiClient.request(baseUrl + "getFruitdayUrlByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_PAY_GOODS:
                msg.obj = ApiClient.request(baseUrl + "onlyPayItemByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_DELETE_PK_BILL_ITEM:
                msg.obj = ApiClient.request(baseUrl + "calcelParkingOrderByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_SALES:
                msg.obj = ApiClient.request(baseUrl + "getSalesListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_SETTING_VERSION:
                msg.obj = ApiClient.request(baseUrl + "getVersionInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_SALES_INFO:
                msg.obj = ApiClient.request(baseUrl + "getSalesInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_LOAD_MESSAGE:
                msg.obj = ApiClient.request(baseUrl + "getMessageListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_ADDROOM_COUNT:
                msg.obj = ApiClient.request(baseUrl + "addRoomByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_SUBMIT_MESSAGE:
                msg.obj = ApiClient.request(baseUrl + "addMessageByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_ADDROOM_MARK:
                msg.obj = ApiClient.request(baseUrl + "alterRoomMarkByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_HELP:
                msg.obj = ApiClient.request(baseUrl + "getHelpInfoByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_LOAD_CONSIGNEE_EDIT:
                msg.obj = ApiClient.request(baseUrl + "getConsigneeLocationListByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_BILL_PAY_PP_DETAIL:
                msg.obj = ApiClient.request(baseUrl + "getPropertyOrderDetailByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_DEFAULT_RESRT_EDIT:
                msg.obj = ApiClient.request(baseUrl + "setDefaultConsigneeLocationByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_BILL_PAY_PK_DETAIL:
                msg.obj = ApiClient.request(baseUrl + "getParkingOrderDetailByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            case Task.POST_DELETE_RESRT_EDIT:
                msg.obj = ApiClient.request(baseUrl + "removeConsigneeLocationByIsi.ihtml", task.getTaskParam(), this.getApplicationContext());
                break;
            // An unknown id sends no request, but the message is still posted below with msg.obj
            // left null, so the activity's onResult receives a null result for it.
            default:
                break;
        }
        // The task travels in the message's data bundle under the key "task", which
        // TaskResultHandler reads back to find the activity and the id; putSerializable requires
        // Task to be Serializable.
        Bundle data = new Bundle();
        data.putSerializable("task", task);
        msg.setData(data);
        // Posting only queues the message, so the worker moves on without waiting for onResult to
        // run.
        handler.sendMessage(msg);
        // Removing the finished task is what advances the queue; without it, get(0) in run would
        // return the same task again and repeat its request every 300 ms.
        taskQueue.remove(task);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Set before the thread starts so that the loop's first check already sees true.
        running = true;
        // The new thread runs this object's run method.
        worker = new Thread(this);
        worker.start();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // This only stops the loop. A request already in progress finishes and its result is still
        // posted, and the thread exits after its current 300 ms sleep.
        running = false;
        super.onDestroy();
    }

    @Override
    public void run() {
        // Runs the oldest queued task every 300 ms while the service is alive
        while (running){
            // Holding the list's monitor means no other code that locks the list can run between
            // the size check, get(0) and the removal inside executeTask.
            synchronized (taskQueue){
                // One task per pass: with five tasks queued, the fifth starts at least four 300 ms
                // sleeps later, which is 1.2 s plus the time taken by the four earlier requests.
                if(taskQueue.size() > 0){
                    executeTask(taskQueue.get(0));
                }
            }
            try {
                // The pause also runs when the queue is empty, so an idle worker wakes about three
                // times a second.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked, so it propagates out of run and ends the
                // worker thread instead of stopping the loop quietly.
                throw new RuntimeException(e);
            }
        }
    }
}
