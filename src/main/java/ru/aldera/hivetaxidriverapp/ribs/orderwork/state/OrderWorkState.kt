package ru.aldera.hivetaxidriverapp.ribs.orderwork.state

/** Whether the driver may work the order now: active, blocked, without an order, or under review. */
enum class OrderWorkState { ACTIVE, ACTIVE_BLOCKED, INACTIVE, REVIEW }
