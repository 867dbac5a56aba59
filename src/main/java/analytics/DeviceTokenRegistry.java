/*
 * A process-wide static flag that starts false at every process start.
 */
package analytics;

/** Whether the device token was registered with the messaging service in this process. */
public final class DeviceTokenRegistry {
    public static boolean registered;
}
