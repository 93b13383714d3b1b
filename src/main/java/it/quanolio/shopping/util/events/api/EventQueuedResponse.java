/*
 * Gson-mapped reply from the event queueing API, carrying a numeric code, a status string and the
 * list of analytics events it returned. Code and status stay null until deserialization or the
 * setters fill them.
 */
package it.quanolio.shopping.util.events.api;

import com.google.gson.annotations.SerializedName;

import it.quanolio.shopping.util.events.AnalyticsEvent;

import java.util.List;

/**
 * Response of the queueing events api
 */
public class EventQueuedResponse {

    @SerializedName("code")
    private Integer code = null;

    @SerializedName("status")
    private String status = null;

    private List<AnalyticsEvent> body;

    public List<AnalyticsEvent> getBody() {
        return body;
    }

    public Integer getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public void setBody(List<AnalyticsEvent> body) {
        this.body = body;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
