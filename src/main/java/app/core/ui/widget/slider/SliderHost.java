package app.core.ui.widget.slider;

// Marker for the adapter whose cards CardScaleListener scales.
public interface SliderHost {
}
