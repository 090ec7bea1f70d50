package unnamed;

/**
 * Disc-Id, Organization-Id, Player-Id and PMSN are sent in every case. The Unformatted-* headers
 * are sent only when DeviceInfo is available.
 */
public class DeviceHeaders extends HeaderList {
    private String discId;
    private String organizationId;

    public DeviceHeaders(){
        discId = BlurayUtil.getFormattedDiscId();
        organizationId = BlurayUtil.getCertificateId();
        addHeader("Disc-Id", discId);
        addHeader("Organization-Id", organizationId);
        
        if(DeviceInfo.isAvailable()){
            addHeader("Player-Id", DeviceInfo.getPlayerId());
            addHeader("PMSN", DeviceInfo.getPmsn());
            addHeader("Unformatted-Disc-Id", BlurayUtil.getDiscId());
            addHeader("Unformatted-Player-Id", DeviceInfo.getUnformattedPlayerId());
            addHeader("Unformatted-Volume-Id", DeviceInfo.getUnformattedVolumeId());
        } else {
            addHeader("Player-Id", "00000000-0000-0000-0000-000000000000");
            addHeader("PMSN", "null");
        }
    }
}
