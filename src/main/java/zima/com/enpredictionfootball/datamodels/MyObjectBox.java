/*
 * Builds the ObjectBox store setup for five entities. getModel describes each entity's name, ids
 * and properties in a ModelBuilder and serializes the result to bytes. builder wraps those bytes
 * in a BoxStoreBuilder and registers the matching EntityInfo instances, such as
 * LiveScoreMatchData_.__INSTANCE. Every id is given as a pair of a small number and a long. The
 * small ids in the model must agree with those in the EntityInfo and cursor classes.
 */
package zima.com.enpredictionfootball.datamodels;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

  /**
   * getModel runs first because the builder is constructed from its bytes. The five entity calls
   * then attach the class-side metadata for each entity name in the model.
   */
  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(zima.com.enpredictionfootball.datamodels.CountriesCustomData_.__INSTANCE);
    builder.entity(zima.com.enpredictionfootball.datamodels.LeaguesCustomData_.__INSTANCE);
    builder.entity(zima.com.enpredictionfootball.datamodels.LiveScoreLeagueData_.__INSTANCE);
    builder.entity(zima.com.enpredictionfootball.datamodels.LiveScoreMatchData_.__INSTANCE);
    builder.entity(zima.com.enpredictionfootball.datamodels.TopListData_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // These last-id pairs repeat the highest ones used below: entity 5 is CountriesCustomData,
    // index 6 is its league_img index and relation 1 is matchs_list, each with the same long.
    modelBuilder.lastEntityId(5, 6442184017435747315L);
    modelBuilder.lastIndexId(6, 7547803653654702537L);
    modelBuilder.lastRelationId(1, 2386240057952818698L);
    // Each helper starts an entity, adds its properties and closes it with entityDone before the
    // next entity begins.
    buildEntityCountriesCustomData(modelBuilder);
    buildEntityLeaguesCustomData(modelBuilder);
    buildEntityLiveScoreLeagueData(modelBuilder);
    buildEntityLiveScoreMatchData(modelBuilder);
    buildEntityTopListData(modelBuilder);
    return modelBuilder.build();
  }

  private static void buildEntityCountriesCustomData(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CountriesCustomData");
    entityBuilder.id(5, 6442184017435747315L).lastPropertyId(2, 4469760922324119548L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 5927848757797339890L).flags(1);
    entityBuilder.property("league_img", 9).id(2, 4469760922324119548L).flags(2080).indexId(6, 7547803653654702537L);
    entityBuilder.entityDone();
  }

  private static void buildEntityLeaguesCustomData(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LeaguesCustomData");
    // lastPropertyId is 3 here, though the listed properties use only ids 1 and 2.
    entityBuilder.id(4, 1852323949894643330L).lastPropertyId(3, 6516686907551986049L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 588863759112276568L).flags(1);
    entityBuilder.property("leaguename_en", 9).id(2, 6607367017899444203L).flags(2080).indexId(5, 4963235407844441957L);
    entityBuilder.entityDone();
  }

  private static void buildEntityLiveScoreLeagueData(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LiveScoreLeagueData");
    entityBuilder.id(2, 3745449127672050238L).lastPropertyId(8, 3314040157138683522L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 4794839872652036076L).flags(1);
    entityBuilder.property("league_name", 9).id(2, 8001614919651723239L);
    entityBuilder.property("league_img", 9).id(3, 2610612426283932706L);
    entityBuilder.property("league_periority", 5).id(4, 3914875923411111984L).flags(4);
    entityBuilder.property("league_logo", 9).id(5, 5011709297106619551L);
    entityBuilder.property("uk_date_games", 9).id(6, 6901513535133728857L);
    entityBuilder.property("is_open", 1).id(7, 8310943238268001195L).flags(4);
    entityBuilder.property("excluded", 1).id(8, 3314040157138683522L).flags(4);
    // The relation's target pair, 3 with its long, is the id pair of LiveScoreMatchData, so
    // matchs_list leads from league records to match records.
    entityBuilder.relation("matchs_list", 1, 2386240057952818698L, 3, 3275620516963401442L);
    entityBuilder.entityDone();
  }

  private static void buildEntityLiveScoreMatchData(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LiveScoreMatchData");
    // Property ids skip 4 and 7, so they are not positions. They match the third argument of each
    // Property in LiveScoreMatchData_.
    entityBuilder.id(3, 3275620516963401442L).lastPropertyId(14, 4401976213993117151L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 6399371030965399756L).flags(1);
    entityBuilder.property("match_date", 9).id(2, 7850920191201883882L);
    entityBuilder.property("time_of_match", 9).id(3, 2130373049523216846L);
    entityBuilder.property("en_thome_name", 9).id(5, 8546336532343700970L);
    entityBuilder.property("score_bord", 9).id(6, 5666581889936933948L);
    entityBuilder.property("en_taway_name", 9).id(8, 8907478320954751513L);
    // match_id carries index id 3; the relation property below carries index id 4.
    entityBuilder.property("match_id", 9).id(9, 722208586206485512L).flags(2080).indexId(3, 8846198078606878882L);
    entityBuilder.property("user_predict_score", 9).id(10, 4753211191293686844L);
    entityBuilder.property("user_predict_code", 5).id(11, 8259767606286787395L).flags(4);
    entityBuilder.property("has_predict", 5).id(12, 6835419213459107344L).flags(4);
    entityBuilder.property("can_predict", 5).id(13, 3046574943409136438L).flags(4);
    // This form also names the target entity LiveScoreLeagueData and the ToOne field
    // liveScoreLeagueDataToOneRelation. Id 14 matches
    // LiveScoreMatchData_.liveScoreLeagueDataToOneRelationId.
    entityBuilder.property("liveScoreLeagueDataToOneRelationId", "LiveScoreLeagueData", "liveScoreLeagueDataToOneRelation", 11).id(14, 4401976213993117151L).flags(1548).indexId(4, 2563416150524209710L);
    entityBuilder.entityDone();
  }

  private static void buildEntityTopListData(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TopListData");
    // TopListData skips property ids 7 and 12 and gives index ids 1 and 2 to leaguename_en and
    // league_priority.
    entityBuilder.id(1, 2213674436379603983L).lastPropertyId(13, 7845415138288790535L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 5369168249890246426L).flags(1);
    entityBuilder.property("leaguename_fa", 9).id(2, 8894934246636879940L);
    entityBuilder.property("leaguename_en", 9).id(3, 3320057670921067025L).flags(2080).indexId(1, 1647770783903279966L);
    entityBuilder.property("league_link", 9).id(4, 2340848040599645994L);
    entityBuilder.property("league_date", 9).id(5, 1984722296607354569L);
    entityBuilder.property("league_logo", 9).id(6, 6364787806439633113L);
    entityBuilder.property("league_table_type", 5).id(8, 4597064699565837138L).flags(4);
    entityBuilder.property("league_priority", 5).id(9, 2762433522203159148L).flags(44).indexId(2, 2544552374530546271L);
    entityBuilder.property("league_country_name_fa", 9).id(10, 7000087191316671963L);
    entityBuilder.property("league_country_name_en", 9).id(11, 7870534177793833969L);
    entityBuilder.property("excluded", 1).id(13, 7845415138288790535L).flags(4);
    entityBuilder.entityDone();
  }
}
