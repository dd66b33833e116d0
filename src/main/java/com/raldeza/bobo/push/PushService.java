package com.raldeza.bobo.push;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.plugin.internet.InternetClient;
import com.plugin.internet.core.JsonParser;
import com.plugin.internet.core.NetworkHelper;
import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.api.msg.MsgGetPushServerBuilder;
import com.raldeza.bobo.api.msg.MsgGetPushServerRequest;
import com.raldeza.bobo.api.msg.MsgGetPushServerResponse;
import com.raldeza.bobo.app.SoundSNSApplication;
import com.raldeza.bobo.config.AppConfig;
import com.raldeza.bobo.utils.AppUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class PushService extends Service implements org.eclipse.paho.client.mqttv3.MqttCallback {

    NetworkState networkState;
    private long userId;
    private String token;
    private String ticket;
    private NetworkChangeReceiver networkReceiver;

    private PushBinder<PushService> binder;
    @SuppressWarnings("unused")
    private int retryCount = 0;
    ConnectionState connectionState = ConnectionState.INITIAL;
    private AtomicBoolean subscribed = new AtomicBoolean(false);
    String brokerUrl = "";
    private String userIdText = "";
    // QoS used for the topic subscription
	private int qos[] = {
		2,
	};
    /*
     * Cached MQTT client ID.
     */
    private String clientIdCache = null;
    private org.eclipse.paho.client.mqttv3.MqttClient mqttClient = null;
    AtomicBoolean connecting = new AtomicBoolean(false);
    Handler handler = new PushHandler(this);

    // status notification hook, currently does nothing
	void notifyStatus(int status) {
	}
    final void defineBroker(String serverName) {
        if (TextUtils.isEmpty(serverName)) {
            mqttClient = null;
            connectionState = ConnectionState.NOTCONNECTED_UNKNOWNREASON;
            notifyStatus(1011);
        } else {
            if (!serverName.contains(":")) {
                mqttClient = null;
            } else if (!serverName.contains("://")) {
                mqttClient = null;
            } else {
				try {
                    String id = getClientId();
                    LogUtil.printDebugTag("mqtt", "|||||||||| [[defineConnectionToBroker]] define the mqttclient point to : " + serverName
                            + " client ID = " + id + " brokerName = "
                            + serverName + "  ||||||||||||||");
                    mqttClient = new org.eclipse.paho.client.mqttv3.MqttClient(serverName, id, null);
                    mqttClient.setCallback(this);
                } catch (org.eclipse.paho.client.mqttv3.MqttException e1) {
                    e1.printStackTrace();
                    mqttClient = null;
                    connectionState = ConnectionState.NOTCONNECTED_UNKNOWNREASON;
                    LogUtil.printDebugTag("mqtt", "[[defineConnectionToBroker]] define the mqttclient exception e = " + e1.getMessage() + " **** nottify SERVICE_ERROR_CLIENT ");
                    notifyStatus(1011);// SERVICE_ERROR_CLIENT
                }
            }
        }
    }

    private boolean connectToBroker() {
        Exception e = null;
        boolean bReturn = false;
        if (mqttClient == null) {
            this.defineBroker(brokerUrl);
        }
        if (mqttClient == null) {
            connectionState = ConnectionState.NOTCONNECTED_UNKNOWNREASON;
            notifyStatus(1007); // SERVICE_ERROR
            handler.removeMessages(1003); // RECONNECT
            handler.sendEmptyMessageDelayed(1003,
                    20000L);
            bReturn = false;
        } else {
            try {
                org.eclipse.paho.client.mqttv3.MqttConnectOptions options = new org.eclipse.paho.client.mqttv3.MqttConnectOptions();
                options.setCleanSession(false);
                options.setConnectionTimeout(15);
                options.setKeepAliveInterval(300);
                options.setUserName(String.valueOf(this.userId));
                options.setPassword(this.ticket.toCharArray());
                mqttClient.connect(options);
                notifyStatus(1008);// SERVICE_CONNECT
                connectionState = ConnectionState.CONNECTED;
                handler.removeMessages(1001); // PING
                handler.sendEmptyMessageDelayed(1001,
                        240000L);
                bReturn = true;
                LogUtil.printDebugTag("mqtt", "[[connectToBroker]] connect to MQTT server success,  keepalive delay = 300s" +
                        " **** notify SERVICE_CONNECT begin PING delay = 240000ms broker name = " + brokerUrl);
            } catch (MqttSecurityException eSec) {
                e = eSec;
                e.printStackTrace();
            } catch (org.eclipse.paho.client.mqttv3.MqttException eMqtt) {
                e = eMqtt;
                e.printStackTrace();
            } catch (Exception eEx) {
                e = eEx;
                e.printStackTrace();
            }
            if ((e != null) || (!bReturn)) {
                bReturn = false;
                connectionState = ConnectionState.NOTCONNECTED_UNKNOWNREASON;
                notifyStatus(1007);// SERVICE_ERROR
                handler.removeMessages(1003);
                handler.sendEmptyMessageDelayed(1003,
                        20000L);
                LogUtil.printDebugTag("mqtt", "[[connectToBroker]] connect to MQTT server failed,  keepalive delay = 300s" +
                        " **** notify SERVICE_ERROR reconnect delay = 20000ms Exception : " + e.getMessage());
            }
        }
        return bReturn;
    }

    final void disconnectFromBroker() {
        LogUtil.printDebugTag("mqtt", "[[disconnectFromBroker]] remove handler type : PING and RECONNCET");
        handler.removeMessages(1001);
        handler.removeMessages(1003);
        try {
            if (mqttClient != null) {
                LogUtil.printDebugTag("mqtt", "[[disconnectFromBroker]] mqtt client disconnect");
                mqttClient.disconnect(3000L);
            }
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            e.printStackTrace();
        } finally {
            mqttClient = null;
        }
        subscribed.set(false);
    }

    private void subscribeToTopic(String topicName) {
        LogUtil.printDebugTag("mqtt", "[[subscribeToTopic]] entry >>> topicName = " + topicName);
        if (!isConnected()) {
            LogUtil.printDebugTag("mqtt", "[[subscribeToTopic]] MQTT are not connected to Broker, so can't subscrible topic : " + topicName);
        } else {
            Exception e = null;
            try {
                String[] topics = { topicName };
                mqttClient.subscribe(topics,qos);
                subscribed.set(true);
                LogUtil.printDebugTag("mqtt", "[[subscribeToTopic]] subscribe topic : " + topicName + " success");
            } catch (MqttSecurityException eSec) {
                e = eSec;
                e.printStackTrace();
            } catch (org.eclipse.paho.client.mqttv3.MqttException eMqtt) {
                e = eMqtt;
                eMqtt.printStackTrace();
            } catch (Exception eEx) {
                e = eEx;
                e.printStackTrace();
            }

            if (e != null) {
                LogUtil.printDebugTag("mqtt", "[[subscribeToTopic]] subscribe topic : " + topicName + "  exceptiop,  error : " + e.getMessage());
            }

        }
        if (!subscribed.get()) {
            LogUtil.printDebugTag("mqtt", "[[subscribeToTopic]] *** notify SERVICE_SUBSCRIBE_ERROR ");
            notifyStatus(1009); // SERVICE_SUBSCRIBE_ERROR
        } else {
            LogUtil.printDebugTag("mqtt", "[[subscribeToTopic]] *** notify SERVICE_SUBSCRIBE ");
            notifyStatus(1010);// SERVICE_SUBSCRIBE
        }
    }

    private boolean isConnected() {
        return ((mqttClient != null) && (mqttClient.isConnected()));
    }

    final void sendPing() {
        try {
            if (mqttClient != null) {
                if (!mqttClient.isConnected()) throw new org.eclipse.paho.client.mqttv3.MqttException(org.eclipse.paho.client.mqttv3.MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
                handler.sendEmptyMessageDelayed(1001,
                        240000L);
            } else {
                handler.removeMessages(1001);
                handler.removeMessages(1003);
                handler.sendEmptyMessageDelayed(1003,
                        20000L);
            }
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            e.printStackTrace();
            disconnectFromBroker();
            handler.sendEmptyMessageDelayed(1003,
                    20000L);
        }
    }

    private void startRebootAlarm() {
        cancelReboot();

        Intent intent = new Intent();
        intent.setAction("com.raldeza.bobo.service.reboot");

        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent,
                0);
        long firstTime = SystemClock.elapsedRealtime();

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime
                + 30000L, sender);
        LogUtil.printDebugTag("mqtt", "[[sendTryToRebootAction]] start alarm for Reboot service. Delay = 30 s ------------");
    }

    private void cancelReboot() {
        LogUtil.printDebugTag("mqtt", "[[cancelReboot]]");
        Intent intent = new Intent();
        intent.setAction("com.raldeza.bobo.service.reboot");

        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent,
                0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    /**
     * Schedules a repeating alarm that periodically broadcasts the push check action.
     */
    private void scheduleKeepAliveAlarm() {

        cancelKeepAliveAlarm();

        Intent intent = new Intent();
        intent.setAction("com.raldeza.bobo.push.check");

        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent,
                0);
        long firstTime = SystemClock.elapsedRealtime();

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime
                + 180000L, 180000L, sender);
        LogUtil.printDebugTag("mqtt", "[[scheduleRebootService]] start alarm for Reboot service. Delay = 5 min");
    }

    private void cancelKeepAliveAlarm() {
        LogUtil.printDebugTag("mqtt", "[[cancelKeepServiceAlarm]]");
        Intent intent = new Intent();
        intent.setAction("com.raldeza.bobo.push.check");

        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent,
                0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }


	// fixed prefix + 12 device characters + last 2 characters of fromId + version digits, at most 22 characters
	private String getClientId() {
		if (clientIdCache == null) {
			StringBuilder id = new StringBuilder();
			id.append("224527");
			String mac = AppUtil.getMacAddress(getApplicationContext());
			if (!TextUtils.isEmpty(mac)) {
				mac = mac.replace(":", "");
				if (!TextUtils.isEmpty(mac) && mac.length() < 12) {
					String imei = AppUtil.getImei(this);
            		String android_id = Settings.System.getString(
						getContentResolver(), Settings.System.ANDROID_ID);
					if (TextUtils.isEmpty(imei)) {
						mac += android_id;
					} else {
						mac += android_id + imei;
					}
				}
				
				if (mac.length() >= 12) {
					id.append(mac.subSequence(0, 12));
				} else {
					id.append("000000000000");
				}
			} else {
				String imei = AppUtil.getImei(this);
				String android_id = Settings.System.getString(
						getContentResolver(), Settings.System.ANDROID_ID);
				if (TextUtils.isEmpty(imei) || TextUtils.isEmpty(android_id)) {
					id.append("000000000000");
				} else {
					String _id = android_id + imei;
					if (_id.length() >= 12) {
						id.append(_id.subSequence(0, 12));
					} else {
						id.append((_id + "000000000000").subSequence(0, 12));
					}
				}
			}
			id.append(AppConfig.fromId.substring(AppConfig.fromId.length() - 2));
			String versionName = AppUtil.getVersionName(getApplicationContext());

			if (!TextUtils.isEmpty(versionName)) {
				id.append(versionName.replace(".", ""));
			}else {
				id.append("00");
			}
			clientIdCache = id.toString();
			if (clientIdCache.length() > 22) {
				clientIdCache = clientIdCache.substring(0, 22);
			}
		}
		return clientIdCache;
	}

    private boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo info2 = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (((info != null) && (info.isConnected()))
                || ((info2 != null) && (info2.isConnected()))) {
            // a mobile-only connection is treated as unavailable when the helper returns a value
            if ((info2 == null || !info2.isConnected()) && info.isConnected()
                    && (NetworkHelper.getProxy(SoundSNSApplication.instance) != null)) {
                return false;
            }

            boolean bAvailable = false;

            NetworkInfo netInfo = null;
            if (cm != null) {
                netInfo = cm.getActiveNetworkInfo();
            }
            if ((netInfo != null) && (netInfo.isAvailable())
                    && (netInfo.isConnected())) {
                bAvailable = true;
            }
            return bAvailable;
        } else {
            return false;
        }

    }

    synchronized void handleStart() {

        LogUtil.printDebugTag("mqtt", "+++++++++++++++++++ [[handleStart]] entry +++++++++++++++++++");
        networkState.updateNetworkState(null);

        notifyStatus(-1);
        if (isNetworkAvailable() && (!subscribed.get())) {
            try {
                if (TextUtils.isEmpty(ticket) || TextUtils.isEmpty(token)) {
                    handler.removeMessages(1003);
                    LogUtil.printDebugTag("mqtt", " ----[[handleStart]]----:mTicket is null or mtoken is null stopSelf()");
                    stopSelf();
                    return;
                }

                InternetClient.init(getApplicationContext(), ticket, token);
                MsgGetPushServerRequest request = new MsgGetPushServerBuilder().getRequest();
                request.setIgnoreResult(true);
                MsgGetPushServerResponse response = InternetClient.execute(this, request);
                if (response != null) {
                    LogUtil.printDebugTag("mqtt", "[[handleStart]] getPushServer response = " + response.toString());
                }
                if (response != null && !TextUtils.isEmpty(response.pushServerIP)) {
                    brokerUrl = response.pushServerIP;
                    defineBroker(brokerUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.printDebugWithError("mqtt", "[[handleStart]] GetPushServer IP error", e);
            }

            userIdText = String.valueOf(userId);
            // we have to check is the MQTTT client already has been
            // defined, if not define one

            if (mqttClient == null)
                defineBroker(brokerUrl);

            if (mqttClient == null) {
                LogUtil.printDebugTag("mqtt", "[[handleStart]] leave because creat MQTT client error, broker name = " + brokerUrl);
                return; // we had major problems
            }

            boolean connected = isConnected();
            if (!connected) {
                LogUtil.printDebugTag("mqtt", "[[handleStart]] mqtt not connect, so connect now, **** notify SERVICE_RUNNING");
                connectionState = ConnectionState.CONNECTING;
                notifyStatus(1003);
                if (isNetworkAvailable()) {
                    LogUtil.printDebugTag("mqtt", "[[handleStart]] Phone is online, begin try to connect Broker >>>>");
                    connected = connectToBroker();
                    if (connected) {
                        LogUtil.printDebugTag("mqtt", "[[handleStart]] connect to Broker success >>>>>");
                        subscribeToTopic(userIdText);
                    }
                } else {
                    LogUtil.printDebugTag("mqtt", "[[handleStart]] Phone is offline **** notify SERVICE_WAIT_NETWORK");
                    connectionState = ConnectionState.NOTCONNECTED_WAITINGFORINTERNET;
                    notifyStatus(1002);// SERVICE_WAIT_NETWORK
                }
            } else {
                LogUtil.printDebugTag("mqtt", "[[handleStart]] mqtt client is connected to server");
            }
            LogUtil.printDebugTag("mqtt", "[[handleStart]] leave <<<<<<<<<<<<<<<<<<<<<<<<<<< ");
        }
    }

	@Override
	public void deliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) {
		try {
			MqttMessage msg = token.getMessage();
			
				LogUtil.printDebugTag("mqtt", "[[deliveryComplete]] send message : " + new String(msg.getPayload()) + " success");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) {
		String messageStr = new String(message.getPayload());
		if (TextUtils.isEmpty(messageStr))
			return;
		PushResponse response = JsonParser.fromJson(messageStr,
				PushResponse.class);
		if (response != null) {
			LogUtil.printDebugTag("mqtt", "[[publishArrived]] received message : " + response.toString());
			String content = null;
			int type = -1;
			if(response.items!=null && response.items.length>0){
				content = response.items[0].content;
				type = response.items[0].type;
			}
			
		    if(response.unReadCount>0){
		    	AppUtil.sendMessageBroadcast(this, response.unReadCount, content, type);
		    }
		}else{
			LogUtil.printDebugTag("mqtt", "[[publishArrived]] received message : "+ messageStr+" from topic "+topic+" >>>>>>");
		}
	}

	@Override
	public void connectionLost(Throwable cause) {
		LogUtil.printDebugTag("mqtt", "[[connectionLost]] lost reason : "+cause.toString());
		LogUtil.printDebugWithError("mqtt", "[[connectionLost]] stack : ", cause);
		subscribed.set(false);
		if (!isNetworkAvailable()) {
			connectionState = ConnectionState.NOTCONNECTED_WAITINGFORINTERNET;
			notifyStatus(1002);// SERVICE_WAIT_NETWORK
		} else {
			connectionState = ConnectionState.NOTCONNECTED_UNKNOWNREASON;
			notifyStatus(1006);
		}
		handler.removeMessages(1003);
		handler.sendEmptyMessageDelayed(1003,
				20000L);
	}
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.printDebugTag("mqtt", "[[onCreate]] entry >>>>>>");
        networkState = new NetworkState(this);
        connectionState = ConnectionState.INITIAL;
        binder = new PushBinder<PushService>(this, this);
        scheduleKeepAliveAlarm();
        if (networkReceiver == null) {
            LogUtil.printDebugTag("mqtt", "[[handleStart]] registe the NetWork Changed Receiver ");
            networkReceiver = new NetworkChangeReceiver(this);
            registerReceiver(networkReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscribed.set(false);
        cancelKeepAliveAlarm();
        LogUtil.printDebugTag("mqtt", "[[onDestroy]] entry >>>>");
        disconnectFromBroker();
        LogUtil.printDebugTag("mqtt", "[[onDestroy]] **** notify SERVICE_CLOSE >>>>");
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        sendBroadcastAction("com.raldeza.bobo.service.destroy");
        if (binder != null) {
            binder.release();
            binder = null;
        }
        this.userId = 0;
        this.ticket = null;
        this.token = null;
        LogUtil.printDebugTag("mqtt", "[[onDestroy]] leave >>>>");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.printDebugTag("mqtt", "[[onStartCommand]] entry with intent = "+intent+" >>>>>>>>>>>>>>>><<<<<<<<<<<<");
        boolean loginStatus = false;
        if (intent != null) {
            if (intent.getIntExtra("status", -1) == 1) {
                loginStatus = true;
            }
            this.userId = intent.getLongExtra("user_id", 0);
            this.ticket = intent.getStringExtra("ticket");
            this.token = intent.getStringExtra("token");

            if (userId == 0 || TextUtils.isEmpty(token) || TextUtils.isEmpty(ticket)) {
                loginStatus = false;
            } 
        } else {
            startRebootAlarm();
            handler.removeMessages(1003);
            LogUtil.printDebugTag("mqtt", " ----[[onStartCommand]]----:intent is null so stopSelf()");
            stopSelf();
            return START_STICKY;
        }
        
        
        if(intent!=null && !TextUtils.isEmpty(intent.getAction())){
        	String action = intent.getAction();
        	LogUtil.printDebugTag("mqtt", "[[onStartCommand]] action = "+action+" >>>>>>");
        	if(action!=null && action.equals("com.raldeza.bobo.service.close")){
        		handler.removeMessages(1003);
        		LogUtil.printDebugTag("mqtt", " ----[[onStartCommand]]----:intent action is close server stopSelf()");
	            stopSelf();
	            return START_STICKY;
        	}
        }
        
        
	
        LogUtil.printDebugTag("mqtt", "[[onStartCommand]] userlogin status = " + loginStatus + " ?????????");
        if (!loginStatus) {
            handler.removeMessages(1003);
            LogUtil.printDebugTag("mqtt", " ----[[onStartCommand]]----:user is not login");
            stopSelf();
        } else {
            handler.sendEmptyMessageDelayed(1003, 3000);
            LogUtil.printDebugTag("mqtt", "[[onStartCommand]] leave >>>>>");
        }
        return START_STICKY;
    }


    public void sendBroadcastAction(String action) {
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            sendBroadcast(intent);
        }
    }

}
