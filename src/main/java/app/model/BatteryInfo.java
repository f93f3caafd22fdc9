/*
 * Plain mutable holder with no logic: each getter returns what its setter last stored. The ints
 * and the Strings are independent, so setting level does not touch levelText, and a caller that
 * wants both must set both.
 */
package app.model;

/** The values that BatteryReceiver reads from one ACTION_BATTERY_CHANGED broadcast. */
public class BatteryInfo {
    /**
     * The ints default to 0, so an object read before any setter runs reports level, temperature,
     * voltage and status as 0.
     */
    private int level;
    private int temperature;
    private int voltage;
    private int status;
    /**
     * The Strings start empty rather than null, so their getters return non-null text until a
     * setter passes null.
     */
    private String statusText = "";
    private String pluggedText = "";
    private String levelText = "";
    private String healthText = "";
    private String capacityText = "";
    private String technology = "";
    private String remainingTime = "";

    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getTemperature() { return temperature; }
    public void setTemperature(int temperature) { this.temperature = temperature; }
    public int getVoltage() { return voltage; }
    public void setVoltage(int voltage) { this.voltage = voltage; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getStatusText() { return statusText; }
    public void setStatusText(String statusText) { this.statusText = statusText; }
    public String getPluggedText() { return pluggedText; }
    public void setPluggedText(String pluggedText) { this.pluggedText = pluggedText; }
    public String getLevelText() { return levelText; }
    public void setLevelText(String levelText) { this.levelText = levelText; }
    public String getHealthText() { return healthText; }
    public void setHealthText(String healthText) { this.healthText = healthText; }
    public String getCapacityText() { return capacityText; }
    public void setCapacityText(String capacityText) { this.capacityText = capacityText; }
    public String getTechnology() { return technology; }
    public void setTechnology(String technology) { this.technology = technology; }
    public String getRemainingTime() { return remainingTime; }
    public void setRemainingTime(String remainingTime) { this.remainingTime = remainingTime; }
}
