/*
 * Stand-in for the organisation's Kafka cluster: a real broker from spring-kafka-test's embedded
 * broker, with the topic portalMsg of 4 partitions that KafkaConsumer listens to.
 */
package com.garvarel.gov.data.stubs;

import org.springframework.kafka.test.EmbeddedKafkaBroker;

/**
 * 内嵌Kafka：设置（环境变量）KAFKA_PORT（默认9092）。
 */
public class KafkaStub {

    public static void main(String[] args) {
        EmbeddedKafkaBroker broker = start(Integer.parseInt(PortalStub.env("KAFKA_PORT", "9092")));
        System.out.println("kafka stand-in at " + broker.getBrokersAsString());
    }

    public static EmbeddedKafkaBroker start(int port) {
        EmbeddedKafkaBroker broker = new EmbeddedKafkaBroker(1, false, 4, "portalMsg").kafkaPorts(port);
        broker.afterPropertiesSet();
        return broker;
    }
}
