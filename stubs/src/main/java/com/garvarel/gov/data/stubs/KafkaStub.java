/*
 * Stand-in for the organisation's Kafka cluster: a real broker from spring-kafka-test's embedded
 * broker, with the topic portalMsg of 4 partitions that KafkaConsumer listens to. With the
 * arguments "send PARTITION KEY MESSAGE" it sends one change message, as the portal would.
 */
package com.garvarel.gov.data.stubs;

import java.util.Properties;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.springframework.kafka.test.EmbeddedKafkaBroker;

/**
 * 内嵌Kafka：设置（环境变量）KAFKA_PORT（默认9092）。
 */
public class KafkaStub {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(PortalStub.env("KAFKA_PORT", "9092"));
        if (args.length == 4 && "send".equals(args[0])) {
            Properties props = new Properties();
            props.put("bootstrap.servers", "127.0.0.1:" + port);
            try (KafkaProducer<String, String> producer = new KafkaProducer<>(props, new StringSerializer(), new StringSerializer())) {
                producer.send(new ProducerRecord<>("portalMsg", Integer.parseInt(args[1]), args[2], args[3])).get();
            }
            return;
        }
        EmbeddedKafkaBroker broker = start(port);
        System.out.println("kafka stand-in at " + broker.getBrokersAsString());
    }

    public static EmbeddedKafkaBroker start(int port) {
        EmbeddedKafkaBroker broker = new EmbeddedKafkaBroker(1, false, 4, "portalMsg").kafkaPorts(port);
        broker.afterPropertiesSet();
        return broker;
    }
}
