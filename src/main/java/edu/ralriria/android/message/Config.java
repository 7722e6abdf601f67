/*
 * Settings shared by the broker connection code: exchange name and type, port and login.
 */
package edu.ralriria.android.message;

interface Config {
    String EXCHANGE_TYPE = "topic";
    int PORT = 5672;
    String USER_NAME = "e2e_consumer";
    String PASSWORD = "<mq-password>";
    String EXCHANGE_NAME = "e2e.topic";
}
