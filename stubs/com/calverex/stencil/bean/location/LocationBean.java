package com.calverex.stencil.bean.location;

/** Stand-in for the IoT platform's location fix: its compliant (fine) coordinates. */
public class LocationBean {
    private final LocationComplianceBean compliance;

    public LocationBean(double lat, double lon) {
        compliance = new LocationComplianceBean(lat, lon);
    }

    public LocationComplianceBean getLocationComplianceBean() {
        return compliance;
    }

    public static class LocationComplianceBean {
        private final double fineLat;
        private final double fineLon;

        LocationComplianceBean(double fineLat, double fineLon) {
            this.fineLat = fineLat;
            this.fineLon = fineLon;
        }

        public double getFineLat() {
            return fineLat;
        }

        public double getFineLon() {
            return fineLon;
        }
    }
}
