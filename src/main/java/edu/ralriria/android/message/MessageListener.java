/*
 * Receives the body of each message delivered through a RabbitMqConn, decoded as text.
 */
package edu.ralriria.android.message;

public interface MessageListener {
  void dispatch(String msg);
}
