/*
 * Connects to a paired wearable through the Play services Wearable API and pushes the current
 * period id, user info and recent entities to it as messages. ensureConnected rebuilds the
 * GoogleApiClient when there is none, when it is not connected, or when no node is known. After a
 * connection, a background thread looks up the connected nodes, keeps the first one as the target
 * and calls syncEntities. Every send needs both node and apiClient and returns without them.
 * Payloads are strings sent as bytes on fixed paths, and send results are only logged.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.EntityStore;
import app.user.SessionCache;

import cn.com.pelberio.entity.PelberioEntity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WearManager {
    /**
     * Created on the first getInstance call, without locking.
     */
    private static WearManager instance;
    private GoogleApiClient apiClient;
    private final String entityPath = "/mesage/pelberioEntity";
    private final String listPath = "/mesage/pelberioList";
    private final String userPath = "/mesage/user";
    private final String periodPath = "/mesage/periodId";
    private final String verifyKey = "verify_remote_example_wear_app";
    /**
     * Written by the discovery thread and read by the send methods, so it is volatile. It stays
     * null until a connected node has been found.
     */
    private volatile Node node;
    private MessageClient.OnMessageReceivedListener messageListener;
    private String tag = WearManager.class.getSimpleName();
    /**
     * Never reset in this class, so a later reconnect does not resend the period id or the user
     * info.
     */
    private boolean firstSend = true;

    private WearManager () {
    }

    public static WearManager getInstance () {
        if (instance == null) {
            instance = new WearManager();
        }
        return instance;
    }

    private List<Node> fetchConnectedNodes () {
        List<Node> mobiles = new ArrayList<>();
        // await blocks until the lookup finishes, so it has to run off the main thread.
        // discoverNode calls it from a thread of its own.
        NodeApi.GetConnectedNodesResult getConnectedNodesResult = Wearable.NodeApi.getConnectedNodes(apiClient).await();
        List<Node> rawNodes = getConnectedNodesResult.getNodes();
        for (Node rawNode: rawNodes) {
            mobiles.add (rawNode);
        }
        return mobiles;
    }

    private void discoverNode(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Node> mobiles;
                if ((mobiles = fetchConnectedNodes()) != null && mobiles.size() > 0) {
                    // Only the first connected node is used. With no nodes, node keeps its earlier
                    // value and no sync starts.
                    node = mobiles.get (0);

                    syncEntities (context);
                }
            }
        }).start();
    }

    private void connectWatch(final Context context) {
        if (apiClient != null) {
            // Any earlier client is disconnected and dropped before the new one replaces it.
            apiClient.disconnect();
            apiClient = null;
        }
        apiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        // 发现连接的设备
                        discoverNode (context);
                        Log.i(tag, "连接手表成功");
                        // An earlier listener is removed from the current client before the new
                        // listener is added.
                        if (messageListener != null) {
                            Wearable.MessageApi.removeListener(apiClient, messageListener);
                        }
                        messageListener = new MessageClient.OnMessageReceivedListener() {
                            @Override
                            public void onMessageReceived(@NonNull MessageEvent messageEvent) {
                                Log.i(tag, "收到手表发送过来的消息");
                                if (messageEvent.getPath().equals(entityPath)) {
                                    new String (messageEvent.getData ());
                                }
                            }
                        };
                        Wearable.MessageApi.addListener(apiClient, messageListener);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Log.i(tag, "手表连接失败");
                    }
                })
                .build();
        // connect is asynchronous. The callbacks above report the outcome, and node discovery
        // starts only in onConnected.
        apiClient.connect();
    }

    public void ensureConnected (final Context context) {
        // A null node also triggers a rebuild, so calling this while no wearable is connected
        // creates a new client on each call.
        if (apiClient == null || !apiClient.isConnected() || node == null) {	//检查当前的连接状态
            connectWatch (context);
        }
    }

    public void sendEntity (final String data) {
        if (node == null || apiClient == null) {
            Log.i(tag, "发送数据异常：mNode为空或者googleApiClient为空");
            return;
        }
        // getBytes uses the platform default charset, so the receiver has to decode with the same
        // one.
        final byte[] bytes = data.getBytes();
        // The send is asynchronous. The callback only logs success or failure, and nothing is
        // retried.
        PendingResult<MessageApi.SendMessageResult> pendingResult = Wearable.MessageApi.sendMessage(apiClient, node.getId(), entityPath, bytes);
        pendingResult.setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
            @Override
            public void onResult(@NonNull MessageApi.SendMessageResult sendMessageResult) {
                if (!sendMessageResult.getStatus().isSuccess ()) {
                    Log.d(tag, "sendMessage 失败");
                } else {
                    Log.d(tag, "sendMessage 成功");
                }
            }
        });
    }

    public void sendPeriodId (final String data) {
        if (node == null || apiClient == null) {
            Log.i(tag, "发送数据异常：mNode为空或者googleApiClient为空");
            return;
        }
        final byte[] bytes = data.getBytes();
        // Same flow as sendEntity, but on the period-id path.
        PendingResult<MessageApi.SendMessageResult> pendingResult = Wearable.MessageApi.sendMessage(apiClient, node.getId(), periodPath, bytes);
        pendingResult.setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
            @Override
            public void onResult(@NonNull MessageApi.SendMessageResult sendMessageResult) {
                if (!sendMessageResult.getStatus().isSuccess ()) {
                    Log.d(tag, "sendMessage 失败");
                } else {
                    Log.d(tag, "sendMessage 成功");
                }
            }
        });
    }

    public void sendUser (final String data) {
        if (node == null || apiClient == null) {
            Log.i(tag, "发送数据异常：mNode为空或者googleApiClient为空");
            return;
        }
        final byte[] bytes = data.getBytes();
        // Same flow as sendEntity, but on the user path. syncEntities passes the user info here as
        // Gson JSON.
        PendingResult<MessageApi.SendMessageResult> pendingResult = Wearable.MessageApi.sendMessage(apiClient, node.getId(), userPath, bytes);
        pendingResult.setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
            @Override
            public void onResult(@NonNull MessageApi.SendMessageResult sendMessageResult) {
                if (!sendMessageResult.getStatus().isSuccess ()) {
                    Log.d(tag, "sendMessage 失败");
                } else {
                    Log.d(tag, "sendMessage 成功");
                }
            }
        });
    }

    /**
     * Does nothing while the current unit is 0. The period id and user info go out once per
     * instance, before the first entity list. Without a node or client nothing is sent and
     * firstSend stays set.
     */
    public synchronized void syncEntities (final Context context) {
        // The method is synchronized, so two callers cannot both see firstSend set and send the
        // period id and user twice.
        if (SessionCache.getPeriodId () == 0) return;
        if (node == null || apiClient == null) return;
        if (firstSend) {
            // getInstance() returns this same singleton, so this call goes to the current object.
            getInstance ().sendPeriodId (String.valueOf(SessionCache.getPeriodId ()));
            sendUser (new Gson().toJson(SessionCache.getUserInfo()));
            firstSend = false;
        }
        // Loading and Gson serialization run on an io thread, and the JSON is sent from the main
        // thread. An empty or null list emits nothing, and a thrown exception is only printed, so
        // in both cases no list message goes out.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                try {
                    List<PelberioEntity> entities = EntityStore.getEntitiesLastFiveHours(context);
                    if (entities != null && entities.size() > 0) {
                        e.onNext (new Gson().toJson(entities));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            // node and apiClient are checked again here because a reconnect may
                            // have changed them while the list was loading.
                            if (node == null || apiClient == null) {
                                return;
                            }
                            byte[] bytes = data.getBytes();
                            // The serialized list goes out as a single message on the list path.
                            PendingResult<MessageApi.SendMessageResult> pendingResult = Wearable.MessageApi.sendMessage(apiClient, node.getId(), listPath, bytes);
                            pendingResult.setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                                @Override
                                public void onResult(@NonNull MessageApi.SendMessageResult sendMessageResult) {
                                    if (!sendMessageResult.getStatus().isSuccess ()) {
                                        Log.d(tag, "sendMessage 失败");
                                    } else {
                                        Log.d(tag, "sendMessage 成功");
                                    }
                                }
                            });
                        }
                    }
                });
    }


}
