/*
 * Carries the feedback request body for ApiService.getFeedResult. Callers fill it through setters,
 * and there are no getters, so only the body's serializer reads the fields.
 */
package com.quavano.cashreward;

/**
 * Request body of the feedback endpoint.
 */
public class FeedbackRequest {
    private String appSource;
    private String appVersion;
    private String deviceId;
    private String content;
    private String contactInformation;
    /**
     * feedbackType is a primitive int, so it holds 0 until set, while the unset string fields stay
     * null.
     */
    private int feedbackType;

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContactInformation(String contactInformation) {
        this.contactInformation = contactInformation;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }
}
