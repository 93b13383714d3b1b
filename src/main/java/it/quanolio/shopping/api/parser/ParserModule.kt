/*
 * Registers the row parser and every item parser as Koin singletons, so classes that inject them
 * share one instance of each; GameItemParser gets one further dependency that Koin resolves
 * through get().
 */
package it.quanolio.shopping.api.parser

import it.quanolio.shopping.api.parser.rows.RowsParser
import it.quanolio.shopping.api.parser.rows.items.activity.ActivityItemParser
import it.quanolio.shopping.api.parser.rows.items.competition.CompetitionItemParser
import it.quanolio.shopping.api.parser.rows.items.game.GameItemParser
import it.quanolio.shopping.api.parser.rows.items.post.PostItemParser
import it.quanolio.shopping.api.parser.rows.items.reward.RewardItemParser
import org.koin.dsl.module

val parsersModule = module {
    single { RowsParser() }
    single { PostItemParser() }
    single { RewardItemParser() }
    single { CompetitionItemParser() }
    single { ActivityItemParser() }
    single { GameItemParser(get()) }
}
