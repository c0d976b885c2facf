package com.huawei.stb.wocloud.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.huawei.stb.cloud.aidl.impl.CloudServiceImplWrapper;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * The QR-login push channel of the login screen. The screen shows this device's id as a QR code;
 * the phone that scans it logs in and publishes the login reply (the server's login answer:
 * {"responsetime":..,"data":{"jsessionid":..,"userid":..,"access_token":..}}) on the MQTT topic
 * named by that device id. This client subscribes to that topic and hands a reply to the cloud
 * service (CloudServiceImplWrapper.swipQRLoginRequest), which logs in with it as with a password
 * login; the screen then hears onLoginCompleted or onError through its login listener.
 *
 * What the screen's handler gets: 103 when a login reply arrived (the screen shows its progress),
 * 104 when the broker could not be reached, the topic not subscribed or the connection lost, 106
 * when a message came with no data, 107 when a message is not a login reply. The screen closes
 * the client when it goes away.
 *
 * The broker's address is the system property wocloud.mqtt.broker (default tcp://127.0.0.1:1883).
 */
public class SwipQRCallbackClient implements MqttCallback {

    private static final String TAG = "SwipQRCallbackClient";

    public static final String BROKER_PROPERTY = "wocloud.mqtt.broker";

    public static final String DEFAULT_BROKER = "tcp://127.0.0.1:1883";

    private static final int MSG_ON_SWIP_QR_BACK = 103;

    private static final int MSG_ON_MQTT_CONNECT_OR_SUBSCRIBE_FAIL = 104;

    private static final int MQTT_WOCLOUD_TOPIC_NULL = 106;

    private static final int MQTT_WOCLOUD_TOPIC_DATA_NULL = 107;

    private static final int PRODUCT_TYPE = 1007;

    private static final int QOS = 1;

    private final Context mContext;

    private final Handler mHandler;

    private final String mTopic;

    private volatile MqttClient mClient;

    public SwipQRCallbackClient(Context appContext, Handler handler, String deviceId) {
        mContext = appContext;
        mHandler = handler;
        mTopic = deviceId;
        // The service must be bound before a reply arrives: swipQRLoginRequest drops a request
        // made while it is not.
        CloudServiceImplWrapper.getSingleton().setApplicationContext(mContext);
        CloudServiceImplWrapper.getSingleton().connect();
        // Connecting waits on the network; the caller is the login screen's main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectAndSubscribe();
            }
        }, TAG).start();
    }

    public static String getBrokerUrl() {
        return System.getProperty(BROKER_PROPERTY, DEFAULT_BROKER);
    }

    private void connectAndSubscribe() {
        String broker = getBrokerUrl();
        try {
            mClient = new MqttClient(broker, MqttClient.generateClientId(), new MemoryPersistence());
            mClient.setCallback(this);
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            mClient.connect(options);
            mClient.subscribe(mTopic, QOS);
            Log.i(TAG, "subscribed to " + mTopic + " at " + broker);
        } catch (MqttException e) {
            Log.e(TAG, "connect or subscribe to " + mTopic + " at " + broker + " failed: " + e);
            mHandler.sendEmptyMessage(MSG_ON_MQTT_CONNECT_OR_SUBSCRIBE_FAIL);
        }
    }

    /**
     * Disconnects and releases the client off the caller's thread, whether or not it connected; a
     * client that disconnects is not told connectionLost.
     */
    public void close() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mClient != null) {
                        if (mClient.isConnected()) {
                            mClient.disconnect();
                        }
                        mClient.close();
                    }
                } catch (MqttException e) {
                    Log.e(TAG, "disconnect from or close of " + mTopic + " failed: " + e);
                }
            }
        }, TAG).start();
    }

    @Override
    public void connectionLost(Throwable cause) {
        Log.e(TAG, "connectionLost: " + cause);
        mHandler.sendEmptyMessage(MSG_ON_MQTT_CONNECT_OR_SUBSCRIBE_FAIL);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        byte[] payload = message == null ? null : message.getPayload();
        String loginResultJson = payload == null ? "" : new String(payload, Charset.forName("UTF-8")).trim();
        Log.i(TAG, "messageArrived on " + topic + ", length " + loginResultJson.length());
        if (loginResultJson.length() == 0) {
            mHandler.sendEmptyMessage(MQTT_WOCLOUD_TOPIC_NULL);
            return;
        }
        if (!isLoginReply(loginResultJson)) {
            mHandler.sendEmptyMessage(MQTT_WOCLOUD_TOPIC_DATA_NULL);
            return;
        }
        mHandler.sendEmptyMessage(MSG_ON_SWIP_QR_BACK);
        CloudServiceImplWrapper.getSingleton().swipQRLoginRequest(loginResultJson, PRODUCT_TYPE);
    }

    /** A login reply carries the new session in data.jsessionid. */
    private static boolean isLoginReply(String json) {
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            return data != null && data.has("jsessionid");
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        // This client only subscribes.
    }
}
