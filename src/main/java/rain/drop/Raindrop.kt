/*
 * Holds the mutable state of one drop: its position, its speed in pixels per frame, and its index
 * into the drawables array.
 */
package rain.drop

class Raindrop constructor(
    var x: Float,
    var y: Float,
    var speed: Int, //速度
    var type: Int = 0, //类型
    var angle: Int = 0
)
