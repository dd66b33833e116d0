/*
 * Stand-in server: the push side, an MQTT broker (moquette) on a free loopback port. A client logs in with
 * user name = user id and password = a ticket of that user's session, and may only subscribe to its own topic
 * (the user id). The server publishes to a user's topic.
 */
package standin.server;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class PushBroker {

	private final StandInServer server;
	private Server broker;
	private int port;
	private final Set<String> subscribedTopics = ConcurrentHashMap.newKeySet();

	PushBroker(StandInServer server) {
		this.server = server;
	}

	/** Starts the broker on first use; its tcp:// address. */
	synchronized String url() throws IOException {
		if (broker == null) {
			try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				port = free.getLocalPort();
			}
			Properties p = new Properties();
			p.setProperty("host", "127.0.0.1");
			p.setProperty("port", String.valueOf(port));
			p.setProperty("websocket_port", "disabled");
			p.setProperty("allow_anonymous", "false");
			p.setProperty("persistence_enabled", "false");
			p.setProperty("telemetry_enabled", "false");
			IAuthenticator auth = (clientId, userName, password) -> {
				if (userName == null || password == null) {
					return false;
				}
				StandInServer.Session s = server.session(new String(password, StandardCharsets.UTF_8));
				return s != null && String.valueOf(s.userId).equals(userName);
			};
			IAuthorizatorPolicy policy = new IAuthorizatorPolicy() {
				@Override
				public boolean canWrite(Topic topic, String user, String client) {
					return false;
				}

				@Override
				public boolean canRead(Topic topic, String user, String client) {
					return topic.toString().equals(user);
				}
			};
			AbstractInterceptHandler subscriptions = new AbstractInterceptHandler() {
				@Override
				public String getID() {
					return "standin-subscriptions";
				}

				@Override
				public void onSubscribe(InterceptSubscribeMessage msg) {
					subscribedTopics.add(msg.getTopicFilter());
				}

				@Override
				public void onSessionLoopError(Throwable error) {
					error.printStackTrace();
				}
			};
			Server b = new Server();
			b.startServer(new MemoryConfig(p), Collections.singletonList(subscriptions), null, auth, policy);
			broker = b;
		}
		return "tcp://127.0.0.1:" + port;
	}

	/** Sends the payload to the user's topic; nothing when the broker never started (nobody connected). */
	synchronized void publish(long userId, String payload) {
		if (broker == null) {
			return;
		}
		broker.internalPublish(MqttMessageBuilders.publish().topicName(String.valueOf(userId)).retained(false)
				.qos(MqttQoS.AT_LEAST_ONCE).payload(Unpooled.copiedBuffer(payload.getBytes(StandardCharsets.UTF_8)))
				.build(), "standin-server");
	}

	/** True once a client has subscribed to the user's topic. */
	boolean subscribed(long userId) {
		return subscribedTopics.contains(String.valueOf(userId));
	}

	synchronized void stop() {
		if (broker != null) {
			broker.stopServer();
			broker = null;
		}
	}
}
