// Stand-in for Forge 1.16.5's Event: the base of everything posted on an event bus.
package net.minecraftforge.eventbus.api;

public class Event {
}
