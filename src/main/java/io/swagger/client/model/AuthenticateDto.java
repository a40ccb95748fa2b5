/*
 * The request body for authentication. Callers fill it through setters before posting it.
 * environment is written as the JSON string of its enum constant, and unset fields stay null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class AuthenticateDto {
    public enum EnvironmentEnum {
        @SerializedName("PREVIEW")
        PREVIEW("PREVIEW"),

        @SerializedName("LIVE")
        LIVE("LIVE");

        private final String value;

        EnvironmentEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    @SerializedName("apiKey")
    private String apiKey;

    /**
     * Left null if setEnvironment is never called.
     */
    @SerializedName("environment")
    private EnvironmentEnum environment;

    @SerializedName("deviceId")
    private String deviceId;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setEnvironment(EnvironmentEnum environment) {
        this.environment = environment;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
