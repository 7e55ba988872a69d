// Stand-in for Xaero's Minimap RadarColor: a radar dot's colour.
package xaero.hud.minimap.radar.color;

public class RadarColor {
}
