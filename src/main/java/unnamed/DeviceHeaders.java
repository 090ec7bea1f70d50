/*
 * Builds the request headers that identify the disc and the organization, and also the player and
 * volume identifiers when the device reports that it is online capable.
 */
package unnamed;

public class DeviceHeaders extends HeaderList {
    private String discId;
    private String organizationId;

    public DeviceHeaders(){
        discId = BlurayUtil.getFormattedDiscId();
        organizationId = BlurayUtil.getCertificateId();
        addHeader("Disc-Id", discId);
        addHeader("Organization-Id", organizationId);
        
        if(DeviceInfo.isOnlineCapable()){
            addHeader("Player-Id", DeviceInfo.getDeviceBindingId());
            addHeader("PMSN", DeviceInfo.getPmsnHex());
            addHeader("Unformatted-Disc-Id", BlurayUtil.getDiscId());
            addHeader("Unformatted-Player-Id", DeviceInfo.getDeviceBindingHex());
            addHeader("Unformatted-Volume-Id", DeviceInfo.getVolumeIdHex());
        } else {
            // Devices that are not online capable get a fixed Player-Id, the literal text "null"
            // as PMSN, and no Unformatted headers.
            addHeader("Player-Id", "00000000-0000-0000-0000-000000000000");
            addHeader("PMSN", "null");
        }
    }
}
