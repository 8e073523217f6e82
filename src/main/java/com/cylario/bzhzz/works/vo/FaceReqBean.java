/*
 * Holds the answer in public fields: status and message describe the request, while headUrl and
 * faceParam carry the comparison avatar and the check settings.
 */
package com.cylario.bzhzz.works.vo;

/**
 * Whether a face check is needed, with the avatar to compare against and its settings.
 */
public class FaceReqBean {

    public String status;
    public String message;
    public String headUrl;
    public FaceParam faceParam;

    /**
     * Every setting arrives as a string, so flags are compared as text, such as 1.
     */
    public static class FaceParam {
        /** "1": the patrol may start only after a face check. */
        public String sfkqxh;
        public String xhts;
        /** "1": a face check is required. */
        public String sfyzrl;
        public String rlts;
        /** The lowest similarity that passes, in percent. */
        public String xsd;
    }
}
