// Stand-in for the push service of the QR login: a Moquette MQTT broker on a free loopback port, and
// the phone's part, which publishes a login reply on the topic of the device whose QR code it scanned.
package stubs;

import io.moquette.broker.Server;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttBroker {
    private final Server server = new Server();
    private final String url;

    private MqttBroker(int port) throws IOException {
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(port));
        props.setProperty("websocket_port", "disabled");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        server.startServer(props);
        url = "tcp://127.0.0.1:" + port;
    }

    /** Starts a broker on a free port; the app finds it through the system property wocloud.mqtt.broker. */
    public static MqttBroker start() throws IOException {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        return new MqttBroker(port);
    }

    public String getUrl() {
        return url;
    }

    /** The phone's part: publishes the text on the device's topic. */
    public void publish(String topic, String text) throws MqttException {
        MqttClient phone = new MqttClient(url, MqttClient.generateClientId(), new MemoryPersistence());
        phone.connect();
        phone.publish(topic, text.getBytes(StandardCharsets.UTF_8), 1, false);
        phone.disconnect();
        phone.close();
    }

    public void stop() {
        server.stopServer();
    }
}
