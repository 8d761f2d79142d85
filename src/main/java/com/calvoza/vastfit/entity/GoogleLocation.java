/*
 * Mirrors the JSON of a Google Geocoding response: a top-level status and plus code, then a list
 * of results. Each result has a formatted address, place id, plus code, address components, types
 * and a geometry block. Field names keep the snake_case JSON keys. No field has an accessor, so
 * code outside these classes can reach them only through reflection.
 */
package com.calvoza.vastfit.entity;

import java.util.List;

public class GoogleLocation {

    private PlusCodeBean plus_code;
    private String status;
    private List<ResultsBean> results;

    public static class PlusCodeBean {
        private String compound_code;
        private String global_code;
    }

    public static class ResultsBean {
        private String formatted_address;
        private GeometryBean geometry;
        private String place_id;
        private PlusCodeBeanX plus_code;
        private List<AddressComponentsBean> address_components;
        private List<String> types;

        /**
         * Bounds and viewport each hold a northeast and a southwest corner; the X-suffixed classes
         * repeat the same lat/lng shape under separate names.
         */
        public static class GeometryBean {
            private BoundsBean bounds;
            private LocationBean location;
            private String location_type;
            private ViewportBean viewport;

            public static class BoundsBean {
                private NortheastBean northeast;
                private SouthwestBean southwest;

                public static class NortheastBean {
                    private double lat;
                    private double lng;
                }

                public static class SouthwestBean {
                    private double lat;
                    private double lng;
                }
            }

            /**
             * The result's point as decimal degrees held in doubles, lat then lng.
             */
            public static class LocationBean {
                private double lat;
                private double lng;
            }

            public static class ViewportBean {
                private NortheastBeanX northeast;
                private SouthwestBeanX southwest;

                public static class NortheastBeanX {
                    private double lat;
                    private double lng;
                }

                public static class SouthwestBeanX {
                    private double lat;
                    private double lng;
                }
            }
        }

        public static class PlusCodeBeanX {
            private String compound_code;
            private String global_code;
        }

        public static class AddressComponentsBean {
            private String long_name;
            private String short_name;
            private List<String> types;
        }
    }

}
