/*
 * Wraps one broker connection that serves a single routing key. The constructor registers
 * listeners that only log recovery, shutdown and blocking events. It then opens a channel,
 * declares the durable topic exchange, binds a server-named queue to the routing key and starts
 * consuming with automatic acknowledgement. Each delivery is decoded as UTF-8 and handed to the
 * listener given through setListener, if there is one. shutdown closes the channel before the
 * connection.
 */
package edu.ralriria.android.message;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.BlockedListener;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.rabbitmq.client.Recoverable;
import com.rabbitmq.client.RecoveryListener;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import tech.ralvevan.log.android.L2F;
import tech.ralvevan.log.android.LogUtil;

public class RabbitMqConn {
	private static final String TAG = "RabbitMqFactory";
	private final Connection conn;
	private final Channel channel;
	private final String routingKey;
	/**
	 * Set only after the constructor has already started consuming, so messages that arrive before
	 * setListener runs are logged and then dropped.
	 */
	private MessageListener listener;

	RabbitMqConn(Connection connection, final String routingKey) throws
		IOException {
		this.conn = connection;
		this.routingKey = routingKey;
		if (connection instanceof Recoverable) {
			// 附加网络恢复监听器
			((Recoverable) connection).addRecoveryListener(new RecoveryListener() {
				@Override
				public void handleRecovery(Recoverable recoverable) {
					L2F.MQ.subModule(routingKey).w(TAG, "recoveryListener: connection recovery completed.");
				}

				@Override
				public void handleRecoveryStarted(Recoverable recoverable) {
					L2F.MQ.subModule(routingKey).w(TAG, "recoveryListener: connection ready to recovery.");
				}
			});
		}
		// 设置关闭监听器
		connection.addShutdownListener(e -> L2F.MQ.subModule(routingKey).w(TAG, "shutdownListener: " + e));
		// 设置服务器端发生异常堵塞连接监听器
		connection.addBlockedListener(new BlockedListener() {
			@Override
			public void handleBlocked(String s) throws IOException {
				L2F.MQ.subModule(routingKey).w(TAG, "handleBlocked: " + s);
			}

			@Override
			public void handleUnblocked() throws IOException {
				L2F.MQ.subModule(routingKey).w(TAG, "handleUnblocked: ");
			}
		});
		channel = connection.createChannel();
		// 声明交换机
		channel.exchangeDeclare(Config.EXCHANGE_NAME, Config.EXCHANGE_TYPE, true);
		// 为当前连接声明一个唯一的消费队列
		String queueName = channel.queueDeclare().getQueue();
		channel.queueBind(queueName, Config.EXCHANGE_NAME, routingKey);
		// With autoAck true the broker treats a message as handled once it is sent, so a message
		// is not redelivered if dispatch throws.
		channel.basicConsume(queueName, true, new DefaultConsumer(channel) {
			@Override
			public void handleDelivery(String consumerTag, Envelope envelope,
			                           AMQP.BasicProperties properties, byte[] body) throws IOException {
				final String message = new String(body, "UTF-8");
				LogUtil.d(TAG, "handleDelivery: --------> " + envelope);
				L2F.MQ.subModule(routingKey).d(TAG, "handleDelivery: " + message);
				if (listener != null) {
					listener.dispatch(message);
				}
			}
		});
		L2F.MQ.subModule(routingKey).d(TAG, "create new MqConn: " + "queueName=" + queueName);
	}

	/**
	 * Each close runs only while its target is open, so a second call or a call after a
	 * broker-side close does nothing. Close failures are printed and not rethrown.
	 */
	void shutdown() {
		if (channel != null && channel.isOpen()) {
			L2F.MQ.subModule(routingKey).d(TAG, "close channel.");
			try {
				channel.close();
			} catch (IOException | TimeoutException e) {
				e.printStackTrace();
			}
		}
		if (conn != null && conn.isOpen()) {
			L2F.MQ.subModule(routingKey).d(TAG, "close connection.");
			try {
				conn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void setListener(MessageListener listener) {
		this.listener = listener;
	}
}
