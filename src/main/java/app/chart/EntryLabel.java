package app.chart;

/**
 * Payload attached to a chart entry: the text a marker shows for the point and the kind of point
 * it marks. Type 4 marks points whose marker stays hidden (food, sport and other record icons).
 */
public class EntryLabel {
    private final int type;
    private final String label;

    public EntryLabel(int type, String label) {
        this.type = type;
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }
}
