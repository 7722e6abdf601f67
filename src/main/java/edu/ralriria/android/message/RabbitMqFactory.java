/*
 * Process-wide singleton that opens broker connections with fixed settings and automatic recovery,
 * and keeps one RabbitMqConn per routing key. newConnect shuts down the key's current connection,
 * opens a new one and replaces the map entry. close shuts down the key's connection but leaves it
 * in the map.
 */
package edu.ralriria.android.message;

import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import edu.ralriria.android.constant.NetConst;

import java.util.HashMap;
import java.util.Map;

import tech.ralvevan.log.android.L2F;

public class RabbitMqFactory {
	private final static String TAG = "RabbitMqFactory";
	private final static RabbitMqFactory INSTANCE = new RabbitMqFactory();
	private final ConnectionFactory factory;
	// 为每个接口维护一个私有的连接
	private final Map<String, RabbitMqConn> connPool = new HashMap<>();

	private RabbitMqFactory() {
		// 禁止其他类创建实例
		factory = create();
	}

	public static RabbitMqFactory get() {
		return INSTANCE;
	}

	private ConnectionFactory create() {
		ConnectionFactory connectionFactory = new ConnectionFactory();
		connectionFactory.setUsername(Config.USER_NAME);
		connectionFactory.setPassword(Config.PASSWORD);
		connectionFactory.setHost("mq." + NetConst.DOMAIN);
		connectionFactory.setPort(Config.PORT);
		connectionFactory.setAutomaticRecoveryEnabled(true);
		return connectionFactory;
	}

	/**
	 * Returns false when opening the connection or declaring the exchange, queue or consumer
	 * throws. The old connection for the key has already been shut down by then, and its entry
	 * stays in the map.
	 */
	public boolean newConnect(final String routingKey, MessageListener listener) {
		L2F.MQ.d(TAG, "newConnect: " + routingKey);
		if (connPool.get(routingKey) != null) {
			connPool.get(routingKey).shutdown();
		}
		Connection connection = null;
		try {
			connection = factory.newConnection();
			RabbitMqConn mqConn = new RabbitMqConn(connection, routingKey);
			mqConn.setListener(listener);
			connPool.put(routingKey, mqConn);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			L2F.MQ.printErrStackTrace(TAG, e, "newConnect occur error: " + e.getMessage());
			// A connection opened before the setup failed is closed, so it does not keep recovering.
			if (connection != null) {
				connection.abort();
			}
		}
		return false;
	}

	public void close(String routingKey) {
		if (connPool.get(routingKey) != null) {
			connPool.get(routingKey).shutdown();
		}
	}
}
