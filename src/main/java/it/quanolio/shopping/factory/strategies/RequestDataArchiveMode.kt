/*
 * Two ways of handling a data archive request; ProfileSettingsStrategy defaults to MAIL.
 */
package it.quanolio.shopping.factory.strategies

enum class RequestDataArchiveMode {
    MAIL,
    AUTO
}
