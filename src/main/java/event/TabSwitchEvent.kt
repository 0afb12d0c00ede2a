package event

/** Asks the cloud-computer tab for a page: types 101 and 102 open the game library. */
class TabSwitchEvent(val type: Int)
