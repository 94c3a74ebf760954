/*
 * Receives portal change messages from Kafka and passes them on to SysTransService. Each listener
 * is pinned to one partition of the portalMsg topic, so users, departments, roles and menus arrive
 * on partitions 0 to 3, and the message key picks the add, update or delete call. The service gets
 * the raw payload string unchanged. Keys not listed fall through to default, so the message is
 * dropped after logging.
 */
package com.garvarel.gov.data.sys.ext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.kafka.annotation.TopicPartition;
import org.springframework.kafka.support.KafkaHeaders;
import org.springframework.messaging.handler.annotation.Header;
import org.springframework.messaging.handler.annotation.Payload;
import org.springframework.stereotype.Component;

/**
 * The bean, and with it every listener, is created only when the kafka.enable property is set to a
 * value other than false.
 */
@Component
@ConditionalOnProperty("kafka.enable")
public class KafkaConsumer {
    private static final Logger logger = LoggerFactory.getLogger(KafkaConsumer.class);

    /**
     * All four listeners send their work to this single service.
     */
    @Autowired
    private SysTransService sysTransService;

    /**
     * Partition 0 carries user changes: keys 00010, 00011 and 00012 map to add, update and delete.
     */
    @KafkaListener(topicPartitions = @TopicPartition(topic = "portalMsg", partitions = { "0" }))
    public void handleWithUserMessage(@Payload String message, @Header(KafkaHeaders.RECEIVED_PARTITION_ID) int partition,
                              @Header(KafkaHeaders.RECEIVED_MESSAGE_KEY) String key) {
        // The whole payload is logged at info level before dispatch, so every message shows up
        // even when its key is ignored.
        logger.info("Received message: " + message + " from partition " + partition + " with key " + key);
        // A switch on a null String throws NullPointerException, so a message with no key stops
        // here after logging and calls no service.
        switch (key) {
            case "00010":
                sysTransService.addUser(message);
                break;
            case "00011":
                sysTransService.updateUser(message);
                break;
            case "00012":
                sysTransService.deleteUser(message);
                break;
            default:
                break;
        }
    }


    /**
     * Partition 1 carries department changes, with keys 00020 to 00022 for add, update and delete.
     */
    @KafkaListener(topicPartitions = @TopicPartition(topic = "portalMsg", partitions = { "1" }))
    public void handleWithDeptMessage(@Payload String message, @Header(KafkaHeaders.RECEIVED_PARTITION_ID) int partition,
                              @Header(KafkaHeaders.RECEIVED_MESSAGE_KEY) String key) {
        logger.info("Received message: " + message + " from partition " + partition + " with key " + key);
        switch (key) {
            case "00020":
                sysTransService.addDept(message);
                break;
            case "00021":
                sysTransService.updateDept(message);
                break;
            case "00022":
                sysTransService.deleteDept(message);
                break;
            default:
                break;
        }
    }

    /**
     * Partition 2 carries role changes and also role links: 00033 and 00034 add and delete role
     * users, and 00035 and 00036 add and delete role menus.
     */
    @KafkaListener(topicPartitions = @TopicPartition(topic = "portalMsg", partitions = { "2" }))
    public void handleWithRoleMessage(@Payload String message, @Header(KafkaHeaders.RECEIVED_PARTITION_ID) int partition,
                                      @Header(KafkaHeaders.RECEIVED_MESSAGE_KEY) String key) {
        logger.info("Received message: " + message + " from partition " + partition + " with key " + key);
        switch (key) {
            case "00030":
                sysTransService.addRole(message);
                break;
            case "00031":
                sysTransService.updateRole(message);
                break;
            case "00032":
                sysTransService.deleteRole(message);
                break;
            case "00033":
                sysTransService.addRoleUser(message);
                break;
            case "00034":
                sysTransService.deleteRoleUser(message);
                break;
            case "00035":
                sysTransService.addRoleMenu(message);
                break;
            case "00036":
                sysTransService.deleteRoleMenu(message);
                break;
            default:
                break;
        }
    }


    /**
     * Partition 3 carries menu changes, with keys 00040 to 00042 for add, update and delete.
     */
    @KafkaListener(topicPartitions = @TopicPartition(topic = "portalMsg", partitions = { "3" }))
    public void handleWithMenuMessage(@Payload String message, @Header(KafkaHeaders.RECEIVED_PARTITION_ID) int partition,
                              @Header(KafkaHeaders.RECEIVED_MESSAGE_KEY) String key) {
        logger.info("Received message: " + message + " from partition " + partition + " with key " + key);
        switch (key) {
            case "00040":
                sysTransService.addMenu(message);
                break;
            case "00041":
                sysTransService.updateMenu(message);
                break;
            case "00042":
                sysTransService.deleteMenu(message);
                break;
            default:
                break;
        }
    }
}
